/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixtezo.commonlib.item;

public class LoadMoreUtil
{}
