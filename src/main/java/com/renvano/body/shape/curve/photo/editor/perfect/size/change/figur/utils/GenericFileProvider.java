/*
 * An empty subclass of the support library's FileProvider, so all of its behaviour is inherited
 * unchanged.
 */
package com.renvano.body.shape.curve.photo.editor.perfect.size.change.figur.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
