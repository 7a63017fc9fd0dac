/*
 * Renders a form with one row per parameter and records what the user enters. The constructor
 * parses a JSON array into the value list with every paramValue set to "", while the rows
 * themselves are the adapter's data items; convert reads a row's type from one and its answer from
 * the other by the same position. Typed input reaches the value list through EtWatcher, and Check,
 * Radio and Select dialogs write it directly. Image and Address picks go out through the two
 * listeners and come back via setImage and setAddress, which also fill hashMap keyed by paramCode.
 * getValue and getHashMap expose both stores.
 */
package me.priviza.youyouyun.module.huabei;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.module.address.AddressBean;
import me.priviza.youyouyun.util.ImageLoader;

public class ConfirmParamsAdapter extends CommonAdapter<ParamModel> {
    /**
     * Receives image-source choices for Image rows; the call is skipped while it is null.
     */
    private OnSelectImageListener listener;
    /**
     * Receives taps on Address rows; the call is skipped while it is null.
     */
    private OnSelectAddressListener listener2;
    /**
     * Keyed by a row's paramCode: holds what setImage and setAddress were given, and an Image row
     * shows its picture only while its key maps to a non-empty string.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Per-row answers indexed like the data list; convert calls value.get(position), so there must
     * be an entry for every bound position.
     */
    private List<ParamModel> value = new ArrayList<ParamModel>();

    /**
     * Every row starts empty because each parsed model's paramValue is reset to "".
     */
    public ConfirmParamsAdapter(String paramvalue) {
        List<ParamModel> arrayList = JSON.parseArray(paramvalue, ParamModel.class);
        value.clear();
        value.addAll(arrayList);
        for (ParamModel model : value) {
            model.setParamValue("");
        }
    }

    public void setOnSelectImageListener(OnSelectImageListener listener) {
        this.listener = listener;
    }

    public void setOnSelectAddressListener(OnSelectAddressListener listener) {
        this.listener2 = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ParamModel params, final int position) {
        TextView paramName = holder.getView(R.id.item_confirm_params_name_tv);
        paramName.setText(params.getParamName());
        TextView require = holder.getView(R.id.item_confirm_params_require_tv);
        // Only a required value of exactly 1 shows the required marker.
        if (params.getRequired() == 1) {
            require.setVisibility(View.VISIBLE);
        } else {
            require.setVisibility(View.GONE);
        }
        final EditText valueEt = holder.getView(R.id.item_confirm_params_value_et);
        final TextView valueTv = holder.getView(R.id.item_confirm_params_value_tv);
        final ImageView valueIv = holder.getView(R.id.item_confirm_params_value_iv);
        final ImageView clearIv = holder.getView(R.id.item_confirm_params_clear_iv);
        // Clearing returns the row to empty: both text views and the stored value go back to "",
        // any hashMap entry for the paramCode is dropped, and an Image row swaps its picture back
        // for the text prompt.
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueEt.setText("");
                valueTv.setText("");
                valueEt.setHint("请填写" + params.getParamName());
                valueTv.setHint("请填写" + params.getParamName());
                value.get(position).setParamValue("");
                if ("Image".equals(params.getParamType())) {
                    valueTv.setVisibility(View.VISIBLE);
                    valueIv.setVisibility(View.GONE);
                    clearIv.setVisibility(View.GONE);
                    valueTv.setHint("请选择上传图片");
                    valueIv.setImageBitmap(null);
                }
                if (hashMap.containsKey(params.getParamCode())) {
                    hashMap.remove(params.getParamCode());
                }
                clearIv.setVisibility(View.GONE);
            }
        });
        final String type = params.getParamType();
        // The shown answer is read from the value list, because the choice dialogs below read
        // params' paramValue as the list of options.
        final String paramValue = value.get(position).getParamValue();
        switch (type) {
            case "Txt":
                valueEt.setInputType(InputType.TYPE_CLASS_TEXT);
                if (!TextUtils.isEmpty(params.getMaxValue())) {
                    // maxValue is a character limit, e.g. "11" caps input at 11 characters; it
                    // must parse as an int or parseInt throws NumberFormatException.
                    valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(params.getMaxValue()))});
                }
                valueEt.setVisibility(View.VISIBLE);
                valueTv.setVisibility(View.GONE);
                valueIv.setVisibility(View.GONE);
                // The clear icon appears only when an answer is already stored.
                clearIv.setVisibility(TextUtils.isEmpty(paramValue) ? View.GONE : View.VISIBLE);
                valueEt.setText(paramValue);
                valueEt.setHint("请填写" + params.getParamName());
                break;
            case "Amount":
                // Same as Txt except that the keyboard is numeric.
                valueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!TextUtils.isEmpty(params.getMaxValue())) {
                    valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(params.getMaxValue()))});
                }
                valueEt.setVisibility(View.VISIBLE);
                valueTv.setVisibility(View.GONE);
                valueIv.setVisibility(View.GONE);
                clearIv.setVisibility(TextUtils.isEmpty(paramValue) ? View.GONE : View.VISIBLE);
                valueEt.setText(paramValue);
                valueEt.setHint("请填写" + params.getParamName());
                break;
            // The answer is shown read-only; tapping it asks listener2 for an address, which comes
            // back through setAddress.
            case "Address":
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.VISIBLE);
                valueIv.setVisibility(View.GONE);
                clearIv.setVisibility(TextUtils.isEmpty(paramValue) ? View.GONE : View.VISIBLE);
                valueTv.setText(paramValue);
                valueTv.setHint("请填写" + params.getParamName());
                break;
            // Shows the single stored choice; tapping opens a single-choice dialog.
            case "Radio":
            case "Select":
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.VISIBLE);
                valueIv.setVisibility(View.GONE);
                clearIv.setVisibility(TextUtils.isEmpty(paramValue) ? View.GONE : View.VISIBLE);
                valueTv.setText(paramValue);
                valueTv.setHint("请选择");
                break;
            // A Check answer is a JSON string array; e.g. ["A","B"] prints as "[A, B]" and cutting
            // the brackets shows "A, B". When parsing yields a null or empty list the raw answer
            // is shown.
            case "Check":
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.VISIBLE);
                valueIv.setVisibility(View.GONE);
                clearIv.setVisibility(TextUtils.isEmpty(paramValue) ? View.GONE : View.VISIBLE);
                List<String> checklist = JSON.parseArray(paramValue, String.class);
                if (checklist != null && checklist.size() > 0) {
                    valueTv.setText(checklist.toString().substring(1, checklist.toString().length() - 1));
                } else {
                    valueTv.setText(paramValue);
                }
                valueTv.setHint("请选择");
                break;
            // Visibility here depends on hashMap rather than the value list: a non-empty entry for
            // the paramCode is loaded into the image view and the clear icon is shown; otherwise
            // the text prompt stays.
            case "Image":
                valueEt.setVisibility(View.GONE);
                valueTv.setText("");
                valueTv.setHint("请选择上传图片");
                if (hashMap.get(params.getParamCode()) != null && !TextUtils.isEmpty(hashMap.get(params.getParamCode()))) {
                    valueIv.setVisibility(View.VISIBLE);
                    valueTv.setVisibility(View.GONE);
                    ImageLoader.loadNoCache(mContext, hashMap.get(params.getParamCode()), valueIv);
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    valueIv.setVisibility(View.GONE);
                    valueTv.setVisibility(View.VISIBLE);
                    clearIv.setVisibility(View.GONE);
                }
                break;
            // Unknown types hide all four value views, leaving only the name and the required
            // marker.
            default:
                valueEt.setVisibility(View.GONE);
                valueTv.setVisibility(View.GONE);
                valueIv.setVisibility(View.GONE);
                clearIv.setVisibility(View.GONE);
                break;
        }
        // Tapping a shown picture reopens the image-source dialog, so an Image row can be replaced
        // without clearing it first.
        valueIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Image".equals(type)) {
                    new MaterialDialog.Builder(mContext)
                            .title("请选择")
                            .title(R.string.personal_image_choice)
                            .items(R.array.image_choice_mode_options)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    if (listener != null) {
                                        // which is the index of the chosen entry in
                                        // image_choice_mode_options.
                                        listener.onSelect(holder.getAdapterPosition(), params, which);
                                    }
                                }
                            }).show();
                }
            }
        });
        valueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options come from params' paramValue as a JSON string array; the dialog
                // pre-checks the indices that the previous pick saved on the text view's
                // R.id.check tag.
                if ("Check".equals(type)) {
                    final List<String> checklist = JSON.parseArray(params.getParamValue(), String.class);
                    new MaterialDialog.Builder(mContext)
                            .title("请选择")
                            .items(checklist)
                            .itemsCallbackMultiChoice((Integer[]) valueTv.getTag(R.id.check), new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                    // Stores the picked texts as a JSON array and shows them
                                    // joined, e.g. picking A and B stores ["A","B"] and shows "A,
                                    // B"; an empty pick stores "". The indices go on the tag for
                                    // the next opening.
                                    if (text.length > 0) {
                                        value.get(position).setParamValue(JSON.toJSONString(text));
                                        String string = Arrays.toString(text);
                                        valueTv.setText(string.substring(1, string.length() - 1));
                                    } else {
                                        value.get(position).setParamValue("");
                                        valueTv.setText("");
                                    }
                                    valueTv.setTag(R.id.check, which);
                                    return true;
                                }
                            }).positiveText(R.string.confirm).show();
                } else if ("Image".equals(type)) {
                    new MaterialDialog.Builder(mContext)
                            .title("请选择")
                            .title(R.string.personal_image_choice)
                            .items(R.array.image_choice_mode_options)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    if (listener != null) {
                                        listener.onSelect(holder.getAdapterPosition(), params, which);
                                    }
                                }
                            }).show();
                } else if ("Address".equals(type)) {
                    if (listener2 != null) {
                        listener2.onSelect(holder.getAdapterPosition(), params);
                    }
                } else if ("Radio".equals(type) || "Select".equals(type)) {
                    // Preselects the index saved on the R.id.radio tag, or -1 for none on first
                    // opening; the picked text becomes the stored answer and its index the new
                    // tag.
                    List<String> checklist = JSON.parseArray(params.getParamValue(), String.class);
                    new MaterialDialog.Builder(mContext)
                            .title("请选择")
                            .items(checklist)
                            .itemsCallbackSingleChoice(valueTv.getTag(R.id.radio) == null ? -1 : (int) valueTv.getTag(R.id.radio), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    value.get(position).setParamValue(text.toString());
                                    valueTv.setText(text.toString());
                                    valueTv.setTag(R.id.radio, which);
                                    return true;
                                }
                            })
                            .show();
                }
            }
        });
        // A fresh watcher pair is made on each bind, capturing this row's position and clear icon.
        final EtWatcher etWatcher = new EtWatcher(holder.getAdapterPosition(), clearIv);
        final TvWatcher tvWatcher = new TvWatcher(clearIv);
        // Watchers are attached only while the field has focus, so setText during binding on an
        // unfocused field neither writes into value nor toggles the clear icon.
        valueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    valueEt.addTextChangedListener(etWatcher);
                } else {
                    valueEt.removeTextChangedListener(etWatcher);
                }
            }
        });
        valueTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    valueTv.addTextChangedListener(tvWatcher);
                } else {
                    valueTv.removeTextChangedListener(tvWatcher);
                }
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_confirm_params;
    }

    /**
     * Records an Image row's result. The paramCode argument goes into hashMap under the row's
     * paramCode, and the Image case later loads it as the picture. The image argument goes into
     * the value list, and redrawing the row then shows the result.
     */
    public void setImage(int position, String paramCode, String image) {
        hashMap.put(getData().get(position).getParamCode(), paramCode);
        value.get(position).setParamValue(image);
        notifyItemChanged(position);
    }

    /**
     * address must be JSON for AddressBean. The raw JSON goes into hashMap under the row's
     * paramCode, and the value list gets province, city, area, street and detail joined with no
     * separator, e.g. "A","B","C","D","E" becomes "ABCDE", which the Address case then shows.
     */
    public void setAddress(int position, String address) {
        AddressBean addressBean = JSON.parseObject(address, AddressBean.class);
        String addressJsonP = getData().get(position).getParamCode();
        hashMap.put(addressJsonP, address);
        value.get(position).setParamValue(addressBean.getProvince()
                + addressBean.getCity()
                + addressBean.getArea()
                + addressBean.getStreet()
                + addressBean.getDetail());
        notifyItemChanged(position);
    }

    /**
     * Returns the map itself, so picks and clears made later stay visible to a caller holding it.
     */
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    /**
     * Returns the list itself; each entry's paramValue is that row's current answer.
     */
    public List<ParamModel> getValue() {
        return value;
    }

    /**
     * Copies typed text into the value entry for its position and shows the clear icon only while
     * the text is non-empty.
     */
    private class EtWatcher implements TextWatcher {
        private int position;
        private ImageView clearIv;

        public EtWatcher(int position, ImageView clearIv) {
            this.position = position;
            this.clearIv = clearIv;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the store when position is past the end of value, e.g. position 5 with four
            // entries.
            if (position < value.size()) {
                value.get(position).setParamValue(s.toString());
            }
            if (s.toString().length() > 0) {
                clearIv.setVisibility(View.VISIBLE);
            } else {
                clearIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only toggles the clear icon; answers for text-view rows are stored by the dialog callbacks
     * and setAddress.
     */
    private class TvWatcher implements TextWatcher {
        private ImageView clearIv;

        public TvWatcher(ImageView clearIv) {
            this.clearIv = clearIv;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                clearIv.setVisibility(View.VISIBLE);
            } else {
                clearIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * which is the index of the chosen image-source option; position is the row's adapter
     * position, the same index setImage takes.
     */
    public interface OnSelectImageListener {
        void onSelect(int position, ParamModel params, int which);
    }

    /**
     * Fired when an Address row is tapped; position is the row's adapter position, the same index
     * setAddress takes.
     */
    public interface OnSelectAddressListener {
        void onSelect(int position, ParamModel params);
    }

}
