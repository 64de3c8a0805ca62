package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.Activity;

/**
 * Values shared by the shape screens: the screen's diagonal in inches and the last touch point.
 */
public class Constant {
    public static double SCRENN_SIZE;
    public static Float x, y;
}
