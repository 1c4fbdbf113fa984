/*
 * Fills a MainActivity's cameraDelegate and pictureDelegate fields from two providers. create
 * stores the providers once. injectMembers then asks each provider for a value on every call and
 * assigns it through the static setters, which can also be called on their own. The setters write
 * the fields directly, so those fields must stay visible within this package.
 */
package com.brivania.coolimage;

import com.brivania.coolimage.lorvinia.CameraDelegate;
import com.brivania.coolimage.lorvinia.PictureDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CameraDelegate> cameraDelegateProvider;

  private final Provider<PictureDelegate> pictureDelegateProvider;

  public MainActivity_MembersInjector(Provider<CameraDelegate> cameraDelegateProvider,
      Provider<PictureDelegate> pictureDelegateProvider) {
    this.cameraDelegateProvider = cameraDelegateProvider;
    this.pictureDelegateProvider = pictureDelegateProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<CameraDelegate> cameraDelegateProvider,
      Provider<PictureDelegate> pictureDelegateProvider) {
    return new MainActivity_MembersInjector(cameraDelegateProvider, pictureDelegateProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The camera delegate is set before the picture delegate. Whether get() returns a new or a
    // shared instance depends on how the provider is bound.
    injectCameraDelegate(instance, cameraDelegateProvider.get());
    injectPictureDelegate(instance, pictureDelegateProvider.get());
  }

  public static void injectCameraDelegate(MainActivity instance, CameraDelegate cameraDelegate) {
    instance.cameraDelegate = cameraDelegate;
  }

  public static void injectPictureDelegate(MainActivity instance, PictureDelegate pictureDelegate) {
    instance.pictureDelegate = pictureDelegate;
  }
}
