package android.databinding;

import android.view.View;

import app.databinding.ActivityMainBinding;
import app.databinding.ColorPickerBinding;
import app.databinding.ColorPickerBinding2;
import app.databinding.ColorPickerBinding3;
import app.databinding.ColorPickerBinding4;
import app.databinding.FragmentColorPicker3Binding;
import app.databinding.FragmentColorPicker5Binding;
import app.databinding.FragmentColorPickerBinding;
import app.databinding.FragmentColorPickerBinding2;
import app.databinding.FragmentColorPickerBinding3;
import app.databinding.FragmentMainBinding;
import app.databinding.FragmentShare2Binding;
import app.databinding.FragmentShareBinding;
import app.databinding.LayoutBottomLeftHandBinding;
import app.databinding.LayoutBottomRightHandBinding;
import com.fenvobex.coloringbooks.databinding.FragmentColorPicker9Binding;

import coloringpages.coloringbookforme.coloringbooks.R;
import coloringpages.coloringbookforme.coloringbooks.databinding.FragmentColoringBinding;

/**
 * The app's table from layout id to binding class, used by DataBindingUtil.
 */
class DataBinderMapper {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
        case R.layout.activity_main:
            return ActivityMainBinding.bind(view, bindingComponent);
        case R.layout.fragment_main:
            return FragmentMainBinding.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_10:
            return ColorPickerBinding.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_1:
            return ColorPickerBinding2.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_2:
            return ColorPickerBinding3.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_3:
            return FragmentColorPicker3Binding.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_4:
            return FragmentColorPickerBinding.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_5:
            return FragmentColorPicker5Binding.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_6:
            return FragmentColorPickerBinding2.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_7:
            return FragmentColorPickerBinding3.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_8:
            return ColorPickerBinding4.bind(view, bindingComponent);
        case R.layout.fragment_color_picker_9:
            return FragmentColorPicker9Binding.bind(view, bindingComponent);
        case R.layout.fragment_coloring:
            return FragmentColoringBinding.bind(view, bindingComponent);
        case R.layout.layout_bottom_left_hand:
            return LayoutBottomLeftHandBinding.bind(view, bindingComponent);
        case R.layout.layout_bottom_right_hand:
            return LayoutBottomRightHandBinding.bind(view, bindingComponent);
        case R.layout.fragment_share:
            return FragmentShareBinding.bind(view, bindingComponent);
        case R.layout.fragment_share2:
            return FragmentShare2Binding.bind(view, bindingComponent);
        }
        return null;
    }
}
