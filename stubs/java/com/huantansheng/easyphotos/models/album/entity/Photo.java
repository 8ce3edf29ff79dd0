package com.huantansheng.easyphotos.models.album.entity;

/** Stand-in for EasyPhotos' Photo: the picked image's file path. */
public class Photo {
  public String path;

  public Photo(String path) {
    this.path = path;
  }

  @Override
  public String toString() {
    return "Photo{path='" + path + "'}";
  }
}
