package com.huantansheng.easyphotos.engine;

/** Stand-in for EasyPhotos' image loader hook; the system pickers need none. */
public interface ImageEngine {
}
