package com.nordadex.ptt.ui.common_view.libphoto.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.view.AppTopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks images of the device, folder by folder. In single mode (0) a tap returns that image; in
 * multi mode a tap marks or unmarks it, up to the most allowed, and the title bar's button returns
 * the marked ones. The paths go back as the string list {@link #EXTRA_RESULT}.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT = "picker_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_MAX_MUN = "max_num";
    public static final int MODE_SINGLE = 0;

    private int selectMode;
    private int maxNum;
    private final List<PhotoFloder> floders = new ArrayList<>();
    private final List<Photo> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private CommonListAdapter<Photo, CommonHolder> mAdapter;
    private AppTopView viewTopView;

    /**
     * showCamera: whether a camera entry is offered; this picker offers none.
     */
    public static void navToPhotoPickerActivity(Activity activity, boolean showCamera, int selectMode,
                                                int maxNum, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SELECT_MODE, selectMode);
        intent.putExtra(EXTRA_MAX_MUN, maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
        maxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_MUN, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewTopView = new AppTopView(this);
        viewTopView.setLeftClick(v -> finish());
        if (selectMode != MODE_SINGLE) {
            viewTopView.setTopRightTx(getString(android.R.string.ok));
            viewTopView.setRightClick(v -> returnResult());
        }
        root.addView(viewTopView);

        Spinner viewFloders = new Spinner(this);
        root.addView(viewFloders);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new CommonListAdapter<Photo, CommonHolder>(this) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                SquareImageView imageView = new SquareImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CommonHolder holder = new CommonHolder(imageView);
                imageView.setOnClickListener(v -> onPhotoClick(holder.position, v));
                return holder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, Photo item, int position) {
                holder.itemView.setAlpha(selected.contains(item.getPath()) ? 0.4f : 1f);
                Glide.with(holder.itemView.getContext()).load(item.getPath()).into((ImageView) holder.itemView);
            }
        };
        mAdapter.setData(photos);
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        viewFloders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFloder(floders.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String allKey = getString(R.string.hint_photo_all);
        new Thread(() -> {
            Map<String, PhotoFloder> map = PhotoUtils.getPhotos(getApplicationContext());
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                // The folder of all photos comes first.
                floders.clear();
                floders.add(map.remove(allKey));
                floders.addAll(map.values());
                List<String> names = new ArrayList<>();
                for (PhotoFloder floder : floders) {
                    names.add(floder.getName());
                }
                viewFloders.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
            });
        }).start();
    }

    private void showFloder(PhotoFloder floder) {
        viewTopView.setTopTitle(floder.getName());
        photos.clear();
        photos.addAll(floder.getPhotoList());
        mAdapter.notifyDataSetChanged();
    }

    private void onPhotoClick(int position, View view) {
        String path = photos.get(position).getPath();
        if (selectMode == MODE_SINGLE) {
            selected.clear();
            selected.add(path);
            returnResult();
            return;
        }
        if (selected.remove(path)) {
            view.setAlpha(1f);
        } else if (selected.size() < maxNum) {
            selected.add(path);
            view.setAlpha(0.4f);
        }
    }

    private void returnResult() {
        if (selected.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
