/*
 * Progress show and dismiss calls shared by the chat view contracts.
 */
package com.rentevan.imlib.view.chat;

public interface IPhotoView {

    void dismissProgress();

    void showProgress();

}
