/*
 * Plain holder for one face: an id, an image resource id and the face name, read and written
 * through getters and setters.
 */
package com.fenlarix.implement.plate.chat.col;

/****
 * 表情展示类
 *
 */
public class FaceItem {
	/**表情的ID */
	private int faceId;
	/**表情的资源ID */
	private int faceResource;
	/**表情名字 */
	private String faceName;
	
	public int getFaceId() {
		return faceId;
	}
	public void setFaceId(int faceId) {
		this.faceId = faceId;
	}
	public int getFaceResource() {
		return faceResource;
	}
	public void setFaceResource(int faceResource) {
		this.faceResource = faceResource;
	}
	public String getFaceName() {
		return faceName;
	}
	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}
