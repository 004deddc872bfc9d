/*
 * Collects typed references to the ten views of R.layout.dialog_login, one of them wrapped as a
 * nested LoginTitleBinding. inflate loads the layout, and bind checks every id under the root in
 * field order. The first id not found stops the search, and its resource name goes into a
 * NullPointerException. A binding returned by bind therefore has all ten references set.
 */
package app.ui.binding;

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

/**
 * Every field is final and is assigned once in the constructor; rootView is the root, and the
 * other views sit beneath it.
 */
public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView flashLogin;

  @NonNull
  public final TextView getVerify;

  @NonNull
  public final ImageView loginClose;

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
   * Stores the references as given without checks; bind is the path that ensures each one was
   * found under rootView.
   */
  public LoginDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView flashLogin,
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
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; attaching, if requested, is done next with addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first missing view;
    // with flash_login and verity both absent, flash_login is reported.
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
      // Looked up as a plain View and wrapped by LoginTitleBinding.bind only after the null check,
      // so that call never receives null.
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

      // The generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException instead of breaking out.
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

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new LoginDialogBinding((ConstraintLayout) rootView, flashLogin, getVerify, loginClose,
          binding_loginHead, otherLogin, pbLoading, phoneNum, privacyAgreement, radioButton,
          verity);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
