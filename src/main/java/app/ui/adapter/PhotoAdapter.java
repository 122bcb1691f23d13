/*
 * Renders a grid of photo tiles in add_photo_item, where one tile can be the take-photo button.
 * Each tile is loaded through Glide with loading and error placeholders, then centre-cropped and
 * given rounded corners.
 */
package app.ui.adapter;

import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.PhotoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import com.syreno.truckmarket.http.glide.GlideApp;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public PhotoAdapter(@Nullable List<PhotoBean> data) {
        super(R.layout.add_photo_item, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PhotoBean item) {
        AppCompatImageView photoView = helper.getView(R.id.iv_add_photo);
        // The take-photo tile loads its own image. Other tiles build the URL from the
        // fileVisitPrefix stored in the default MMKV instance, followed by photoUrl. The centre
        // crop runs before rounding, so the corners are cut on the cropped bitmap. The 6dp radius
        // is converted to pixels, for example 18 pixels at density 3.0.
        GlideApp.with(getContext()).load(item.isTakePhotoBtn?item.takePhotoImage
                :MMKV.defaultMMKV().decodeString("fileVisitPrefix")+ item.photoUrl)
                .placeholder(R.drawable.ic_photo_loading).error(R.drawable.ic_photo_load_error).transform(
                        new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(
                                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics()))
                        )
                )
                 .into(photoView);
    }
}
