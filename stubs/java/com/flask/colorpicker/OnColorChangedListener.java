// Stand-in for the QuadFlask colour picker (com.flask.colorpicker, JitPack only): told each colour a drag passes.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
