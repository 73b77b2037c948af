/*
 * Shows a full-screen, bottom-anchored dialog that asks for a name and an access code and checks
 * them through AccessCodeCall for one item. Callers fill the item's data with setData and attach a
 * listener before the dialog is shown, because onCreate reads the title and image URL. Submit
 * sends the stored id with the trimmed inputs. A granted result closes the dialog and hands the
 * stored title, subtitle, URLs, languages and cameras to the listener, while a denial or a failure
 * only shows a toast.
 */
package com.mivoza.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import atirek.pothiwala.utility.helper.Tools;
import atirek.pothiwala.utility.helper.ValidationHelper;

import com.mivoza.app.R;
import com.mivoza.app.callbacks.AccessCodeCall;
import com.mivoza.app.databinding.DialogAccessCodeBinding;
import com.mivoza.app.vo.FeaturedGameVO;
import com.mivoza.app.vo.LanguageVO;

import java.util.ArrayList;
import java.util.List;

public class AccessCodeDialog extends Dialog implements View.OnClickListener {

    private DialogAccessCodeBinding binding;
    private AccessCodeListener listener;

    public String id;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String videoUrl;
    public List<LanguageVO> languages = new ArrayList<>();
    List<FeaturedGameVO.CameraVO> cameras = new ArrayList<>();

    public AccessCodeDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the stored values, keeping the list references as given; nothing in the view is
     * refreshed here, so the title and image only show if this runs before onCreate.
     */
    public void setData(String id, String title, String subtitle, String imageUrl, String videoUrl, List<LanguageVO> languages, List<FeaturedGameVO.CameraVO> cameras) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.languages = languages;
        this.cameras = cameras;
    }

    public void setListener(AccessCodeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogAccessCodeBinding.inflate(getLayoutInflater());
        Window window = getWindow();
        if (window != null) {
            // The no-title feature must be requested before setContentView below, since Android
            // rejects feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        }
        setContentView(binding.getRoot());
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Built here because it needs the dialog's context; onClick relies on this field, which is
        // set once the dialog has been created.
        accessCodeCall = new AccessCodeCall(getContext(), accessCodeCallback);
        Tools.loadImage(binding.imageView, imageUrl, 0, true);
        binding.tvTitle.setText(title);
        binding.btnClose.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    private AccessCodeCall accessCodeCall;

    /**
     * On a granted code the dialog is dismissed first and then the listener receives the stored
     * data without the id; a denial shows a fixed toast; a failure shows its message unless that
     * message is null or empty.
     */
    private final AccessCodeCall.AccessCodeCallback accessCodeCallback = new AccessCodeCall.AccessCodeCallback() {
        @Override
        public void onSuccess(boolean isAccess, String message) {
            // Both the granted and denied branches sit inside this check, so with no listener set
            // a result leaves the dialog open and shows no toast.
            if (listener != null) {
                if (isAccess) {
                    dismiss();
                    listener.onAccessCodeVideo(title, subtitle, imageUrl, videoUrl, languages, cameras);
                } else {
                    Toast.makeText(getContext(), "Invalid Code", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.btnClose.getId()) {
            dismiss();
        } else if (view.getId() == binding.btnSubmit.getId()) {
            // Each check ends the submit when ValidationHelper rejects the field, so the call only
            // starts when both fields pass.
            if (!ValidationHelper.isNonEmpty(binding.etName)) return;
            if (!ValidationHelper.isNonEmpty(binding.etAccessCode)) return;
            // Inputs are trimmed before sending, so leading and trailing spaces never reach the
            // call.
            String name = binding.etName.getText().toString().trim();
            String accessCode = binding.etAccessCode.getText().toString().trim();
            accessCodeCall.start(id, name, accessCode);
        }

    }

    /**
     * Receives everything setData stored except the id, which is used only for the check itself.
     */
    public interface AccessCodeListener {
        void onAccessCodeVideo(String title, String subtitle, String imageUrl, String videoUrl, List<LanguageVO> languages, List<FeaturedGameVO.CameraVO> cameras);
    }

}
