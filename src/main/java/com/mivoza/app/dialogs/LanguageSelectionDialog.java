/*
 * Presents a bottom-anchored, full-screen dialog listing languages in a RecyclerView, with one row
 * marked as selected. setData stores the item's data and takes the first language flagged
 * defaultLang as the starting selection. Tapping a row moves the selection and rebinds the list.
 * Submit closes the dialog and gives the listener the stored title, subtitle, image URL and
 * cameras together with the selected language's produceUrl as the video URL.
 */
package com.mivoza.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.mivoza.app.R;
import com.mivoza.app.databinding.CellLanguageBinding;
import com.mivoza.app.databinding.DialogLanguagesBinding;
import com.mivoza.app.vo.FeaturedGameVO;
import com.mivoza.app.vo.LanguageVO;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionDialog extends Dialog implements View.OnClickListener {

    private DialogLanguagesBinding binding;
    private LanguageSelectionListener listener;

    public String title;
    public String subtitle;
    public String imageUrl;
    public List<LanguageVO> languages = new ArrayList<>();
    public List<FeaturedGameVO.CameraVO> cameras = new ArrayList<>();

    /**
     * Position in languages of the chosen row; it starts at 0 and changes only in setData or on a
     * row tap, so submit reads whichever was set last.
     */
    private int selectedIndex = 0;

    public LanguageSelectionDialog(Context context) {
        super(context);
    }

    public void setData(String title, String subtitle, String imageUrl, List<LanguageVO> languages, List<FeaturedGameVO.CameraVO> cameras) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.languages = languages;
        this.cameras = cameras;
        // Finds the first defaultLang entry, e.g. flags false, true, true give index 1; if no
        // entry is flagged, the previous selectedIndex stays.
        int index = 0;
        for (LanguageVO language : languages) {
            if (language.defaultLang) {
                selectedIndex = index;
                break;
            }
            index++;
        }
    }

    public void setListener(LanguageSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLanguagesBinding.inflate(getLayoutInflater());
        Window window = getWindow();
        if (window != null) {
            // The no-title feature has to be requested before setContentView, which is why it is
            // done ahead of setting the content.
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

        // The adapter reads languages and selectedIndex only when binding, so it shows whatever
        // setData stored before the dialog was created.
        binding.recyclerView.setAdapter(adapter);
        binding.btnClose.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the cell's layout params from XML are not applied;
            // ViewHolder sets them again.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.cell_language, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.binding.tvTitle.setText(languages.get(position).langName);
            // Only the row whose position equals selectedIndex gets the selected state, which the
            // cell layout uses for its look.
            viewHolder.binding.tvTitle.setSelected(selectedIndex == position);
            // A tap stores this row's position and rebinds every row, so the previously selected
            // row loses its selected state.
            viewHolder.itemView.setOnClickListener(view -> {
                selectedIndex = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.btnClose.getId()) {
            dismiss();
        } else if (view.getId() == binding.btnSubmit.getId()) {
            // The dialog is dismissed before the listener runs, and the selected language's
            // produceUrl fills the listener's videoUrl parameter.
            dismiss();
            if (listener != null)
                listener.onLanguageSelection(title, subtitle, imageUrl, languages.get(selectedIndex).produceUrl, cameras);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CellLanguageBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            // Restores full-width, wrap-height sizing, because the cell was inflated with a null
            // parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding = CellLanguageBinding.bind(itemView);
        }
    }

    /**
     * The videoUrl argument carries the produceUrl of the language chosen in the list.
     */
    public interface LanguageSelectionListener {
        void onLanguageSelection(String title, String subtitle, String imageUrl, String videoUrl, List<FeaturedGameVO.CameraVO> cameras);
    }

}
