/*
 * Declares callbacks for picking an int color, the width option or the eraser.
 */
package com.brimeren.mix.listener;

public interface MixPaintColorSelectListener {

    void onColorSelected(int color);

    void onWidthSelected();

    void onEraserSelected();
}
