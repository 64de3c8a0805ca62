/*
 * A one-method callback interface: implementers supply TouchUP, which takes no arguments and
 * returns nothing.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils;

public interface TouchChangeListener {
    void TouchUP();
}
