/*
 * Draws one field of a progress entry as a name label plus, chosen by the field's type string, an
 * image, a comma-separated list of checked options, or plain text. Tapping an image opens the
 * larger-image screen with that single path.
 */
package me.priviza.youyouyun.module.task.taskprogress;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.module.largerimage.LargerImageActivity;
import me.priviza.youyouyun.util.ImageLoader;

public class TaskProgressChildAdapter extends CommonAdapter<ParamModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_task_progress_child;
    }

    @Override
    protected void convert(BaseViewHolder holder, ParamModel model, int position) {
        holder.setText(R.id.item_param_name, model.getParamName() + "：");

        TextView paramValue = (TextView) holder.getView(R.id.item_param_value);
        ImageView paramImage = (ImageView) holder.getView(R.id.item_param_img);

        String paramType = model.getParamType();
        final String value = model.getParamValue();

        // Each branch sets the visibility of both views because rows are recycled and may still
        // show the view used by the previous field.
        if ("Image".equals(paramType)) {
            paramValue.setVisibility(View.GONE);
            paramImage.setVisibility(View.VISIBLE);

            ImageLoader.load(mContext, value, paramImage);
            paramImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LargerImageActivity.class);
                    List<String> paths = new ArrayList<>();
                    paths.add(value);
                    // The viewer takes its paths as a JSON array string, so the single value is
                    // wrapped in a one-element list.
                    String jsonString = JSON.toJSONString(paths);
                    intent.putExtra("KEY_LARGER_IMAGE_PATHS", jsonString);
                    mContext.startActivity(intent);
                }
            });
        } else if ("Check".equals(paramType)) {
            paramValue.setVisibility(View.VISIBLE);
            paramImage.setVisibility(View.GONE);

            // Check values hold a JSON array of strings. A null parse result is replaced by an
            // empty list so the text step below still works.
            List<String> checks = JSON.parseArray(value, String.class);
            if (checks == null) {
                checks = new ArrayList<>();
            }
            // Strips the brackets from List.toString; for example, [red, blue] becomes red, blue,
            // and an empty list becomes an empty string.
            paramValue.setText(checks.toString().substring(1, checks.toString().length() - 1));
        } else {
            paramValue.setVisibility(View.VISIBLE);
            paramImage.setVisibility(View.GONE);
            paramValue.setText(value);
        }
    }
}
