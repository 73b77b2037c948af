/*
 * Binds the dialog_access_code layout: a LinearLayout root with a close ImageButton, a submit
 * Button, two EditTexts for an access code and a name, a RoundedImageView and a title TextView.
 * bind looks up the six children in a fixed order and stops at the first absent one. Only when all
 * six are found does it call the private constructor, which just stores them. Both inflate
 * overloads inflate this layout, optionally attach it and finish in bind, so a returned instance
 * never has null fields.
 */
package com.mivoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mivoza.app.R;

public final class DialogAccessCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAccessCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView tvTitle;

  private DialogAccessCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnSubmit, @NonNull EditText etAccessCode,
      @NonNull EditText etName, @NonNull RoundedImageView imageView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.etAccessCode = etAccessCode;
    this.etName = etName;
    this.imageView = imageView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, leaving the caller to place getRoot into a
    // window or view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_access_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccessCodeBinding bind(@NonNull View rootView) {
    // Lookup order decides the error. With both etAccessCode and etName absent, id stops at
    // R.id.etAccessCode and only that view is named.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAccessCode;
      EditText etAccessCode = rootView.findViewById(id);
      if (etAccessCode == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundedImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even when all
      // six children exist.
      return new DialogAccessCodeBinding((LinearLayout) rootView, btnClose, btnSubmit, etAccessCode,
          etName, imageView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
