/*
 * Callback for reporting a chosen photo, passed as a string.
 */
package com.beldarex.PhotoMaker3D.adapter;

public interface PhotoPixClickListener {

    void onPhotoClick(String photo);
}
