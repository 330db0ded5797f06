// Stand-in for the QuadFlask colour picker (com.flask.colorpicker, JitPack only): told the colour a touch settles on.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
