package com.jd.globle.cockroachonface.galleryadapter;

/**
 * One saved photo: its label and the path of its file.
 */
public class ImageItem {
	private String title;
	private String imagePath;

	/**
	 * Both values are kept as given. The title is the text shown under the photo in the grid cell.
	 */
	public ImageItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
