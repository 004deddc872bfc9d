/*
 * Wraps the dialog_login layout: ten typed references to its children, including a nested
 * LoginTitleBinding for the login_head view, all hanging off a ConstraintLayout root. The inflate
 * overloads create the tree and pass it to bind. bind locates each child in a fixed order, wraps
 * the header view, and only then builds the object, so it returns a binding only when every lookup
 * succeeded. The fields are final and set once by the constructor, which itself does no checking.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull
  public final TextView flashLogin;

  @NonNull
  public final TextView getVerify;

  @NonNull
  public final ImageView loginClose;

  /**
   * Holds a binding built from the login_head view rather than the plain view.
   */
  @NonNull
  public final LoginTitleBinding loginHead;

  @NonNull
  public final FrameLayout otherLogin;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatEditText phoneNum;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final MaterialCheckBox radioButton;

  @NonNull
  public final AppCompatEditText verity;

  /**
   * Takes already-resolved views and stores them as given; bind is the path that checks each one
   * is present.
   */
  public DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView flashLogin,
      @NonNull TextView getVerify, @NonNull ImageView loginClose,
      @NonNull LoginTitleBinding loginHead, @NonNull FrameLayout otherLogin,
      @NonNull ProgressBar pbLoading, @NonNull AppCompatEditText phoneNum,
      @NonNull TextView privacyAgreement, @NonNull MaterialCheckBox radioButton,
      @NonNull AppCompatEditText verity) {
    this.rootView = rootView;
    this.flashLogin = flashLogin;
    this.getVerify = getVerify;
    this.loginClose = loginClose;
    this.loginHead = loginHead;
    this.otherLogin = otherLogin;
    this.pbLoading = pbLoading;
    this.phoneNum = phoneNum;
    this.privacyAgreement = privacyAgreement;
    this.radioButton = radioButton;
    this.verity = verity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the result is detached, and the caller adds getRoot to a
    // container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so bind always gets the
    // inflated root itself; the parent only supplies layout parameters, and a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that failed;
    // for example, if phone_num is absent the block stops there, the message names phone_num, and
    // privacy_agreement, radioButton and verity are never checked.
    missingId: {
      id = R.id.flash_login;
      TextView flashLogin = ViewBindings.findChildViewById(rootView, id);
      if (flashLogin == null) {
        break missingId;
      }

      id = R.id.get_verify;
      TextView getVerify = ViewBindings.findChildViewById(rootView, id);
      if (getVerify == null) {
        break missingId;
      }

      id = R.id.login_close;
      ImageView loginClose = ViewBindings.findChildViewById(rootView, id);
      if (loginClose == null) {
        break missingId;
      }

      id = R.id.login_head;
      // Fetched as a plain View because it is only passed on to LoginTitleBinding.bind.
      View loginHead = ViewBindings.findChildViewById(rootView, id);
      if (loginHead == null) {
        break missingId;
      }
      LoginTitleBinding binding_loginHead = LoginTitleBinding.bind(loginHead);

      id = R.id.other_login;
      FrameLayout otherLogin = ViewBindings.findChildViewById(rootView, id);
      if (otherLogin == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.phone_num;
      AppCompatEditText phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.radioButton;
      MaterialCheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.verity;
      AppCompatEditText verity = ViewBindings.findChildViewById(rootView, id);
      if (verity == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here, after every child was found.
      return new DialogLoginBinding((ConstraintLayout) rootView, flashLogin, getVerify, loginClose,
          binding_loginHead, otherLogin, pbLoading, phoneNum, privacyAgreement, radioButton, verity);
    }
    // getResourceName turns the remembered id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
