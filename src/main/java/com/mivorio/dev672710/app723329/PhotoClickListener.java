/*
 * Callback that receives the adapter position of a tapped photo.
 */
package com.mivorio.dev672710.app723329;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
