/*
 * Mutable holder that pairs three int values, R, G and B, with a color name and a finger name. The
 * constructor sets all five fields at once, and each field also has its own getter and setter.
 */
package com.nortaza.models;

public class ColorPrefModel {
	int		R;
	int		G;
	int		B;
	String	colorName;

	String	fingerName;

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getFingerName() {
		return fingerName;
	}

	public void setFingerName(String fingerName) {
		this.fingerName = fingerName;
	}

	/**
	 * Stores the values exactly as given, with no range check, so callers decide which values R, G
	 * and B may hold.
	 */
	public ColorPrefModel(int R, int G, int B, String colorName, String fingerName) {
		super();
		this.R = R;
		this.G = G;
		this.B = B;
		this.colorName = colorName;
		this.fingerName = fingerName;
	}

	public int getR() {
		return R;
	}

	public void setR(int r) {
		R = r;
	}

	public int getG() {
		return G;
	}

	public void setG(int g) {
		G = g;
	}

	public int getB() {
		return B;
	}

	public void setB(int b) {
		B = b;
	}

}
