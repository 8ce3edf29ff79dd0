/*
 * start adds the headless ResultFragment with commitNow before launching, because the result is
 * routed to that fragment. The fragment removes itself first, then reports onCancel when the
 * result is not OK or the copy fails, or else one Photo whose path is the cache file.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos: hands on to the system camera (into a cache file through the
 * FileProvider) or the system picker (copied into a cache file), and gives back one Photo.
 */
public class EasyPhotos {
  private final FragmentActivity activity;
  private final boolean camera;
  private String authority;

  private EasyPhotos(FragmentActivity activity, boolean camera) {
    this.activity = activity;
    this.camera = camera;
  }

  public static EasyPhotos createCamera(FragmentActivity activity, boolean isFileProvider) {
    return new EasyPhotos(activity, true);
  }

  /**
   * isCamera, useWidth and engine are ignored here, as createCamera ignores isFileProvider; the
   * library uses them for its own album screen.
   */
  public static EasyPhotos createAlbum(FragmentActivity activity, boolean isCamera,
      boolean useWidth, ImageEngine engine) {
    return new EasyPhotos(activity, false);
  }

  public EasyPhotos setFileProviderAuthority(String authority) {
    this.authority = authority;
    return this;
  }

  public void start(SelectCallback callback) {
    ResultFragment f = new ResultFragment();
    f.callback = callback;
    f.album = !camera;
    activity.getSupportFragmentManager().beginTransaction().add(f, "easyphotos").commitNow();
    f.file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
    Intent intent = camera
        ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(activity, authority, f.file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    f.startActivityForResult(intent, 1);
  }

  /** Headless fragment that receives the camera's or the picker's result. */
  @SuppressWarnings("deprecation")
  public static class ResultFragment extends Fragment {
    SelectCallback callback;
    File file;
    boolean album;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
      if (callback == null) return;
      boolean ok = resultCode == Activity.RESULT_OK;
      if (ok && album) {
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file)) {
          byte[] buf = new byte[8192];
          for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException | RuntimeException e) {
          ok = false;
        }
      }
      if (!ok) {
        callback.onCancel();
        return;
      }
      ArrayList<Photo> photos = new ArrayList<>();
      photos.add(new Photo(file.getPath()));
      callback.onResult(photos, false);
    }
  }
}
