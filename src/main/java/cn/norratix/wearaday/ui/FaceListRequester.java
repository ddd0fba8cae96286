/*
 * Callback through which a face list asks for one more page.
 */
package cn.norratix.wearaday.ui;

public interface FaceListRequester {

	public void requestFaces(int lastId, int page, String order, String category);

}
