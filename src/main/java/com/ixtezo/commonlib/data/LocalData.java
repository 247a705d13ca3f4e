/*
 * Contract for records that DataLocalHandler stores: an id, a modify type and a local upload
 * status.
 */
package com.ixtezo.commonlib.data;

public interface LocalData {

	public int getModifyType();

	public void setModifyType(int modifyType);

	public int getUploadStatusLocal();

	public void setUploadStatusLocal(int uploadStatusLocal);

	public String getId();

	public void setId(String id);

}
