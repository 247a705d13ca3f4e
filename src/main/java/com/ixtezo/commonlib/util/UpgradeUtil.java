/*
 * Declares a class with no fields, constructors or methods.
 */
package com.ixtezo.commonlib.util;

public class UpgradeUtil {

}
