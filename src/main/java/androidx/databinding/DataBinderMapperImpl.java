/*
 * Turns a layout resource id and its inflated root view into the binding class made for that
 * layout. getDataBinder switches on the id, passes the root through checkTag, and builds the
 * binding with the given component. checkTag compares the root's tag with a name derived from the
 * layout id, so a view from another layout, or one without a tag, throws instead of being bound.
 * Ids missing from the table return null, and the caller must treat those layouts as having no
 * binding.
 */
package androidx.databinding;

import android.view.View;

import camera.lomography.instant.R;

import com.ms.retro.databinding.ActivityMainBinding;
import com.ms.retro.databinding.ActivityPreviewBinding;
import com.ms.retro.databinding.ActivitySocialBinding;
import com.ms.retro.databinding.ActivityToolbarBinding;
import com.ms.retro.databinding.LomoLensBinding;
import com.ms.retro.databinding.CommentInputBinding;
import com.ms.retro.databinding.FishEyeLensBinding;
import com.ms.retro.databinding.AlbumBinding;
import com.ms.retro.databinding.LensBinding;
import com.ms.retro.databinding.LensSheetBinding;
import com.ms.retro.databinding.MainFragmentBinding;
import com.ms.retro.databinding.NavHeaderBinding;
import com.ms.retro.databinding.PhotoFrameBinding;
import com.ms.retro.databinding.PhotoItemBinding;
import com.ms.retro.databinding.PhotoPreviewBinding;
import com.ms.retro.databinding.PostItemBinding;
import com.ms.retro.databinding.SelectableImageBinding;
import com.ms.retro.databinding.ServiceHostBinding;
import com.ms.retro.databinding.SocialListBinding;
import com.ms.retro.databinding.SurveyBinding;
import com.ms.retro.databinding.SurveyInputBinding;
import com.ms.retro.databinding.ImagePreviewBinding;

/**
 * The app's layout -> binding table, as the data binding compiler would generate it. A layout's
 * root must carry the tag layout/&lt;name&gt;_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The pairing is by id alone, so each case must name the binding class built for exactly that
     * layout, whatever that class is called. A new layout needs a new case here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_base_toolbar:
                // checkTag runs before the constructor, so a mismatched view throws before any
                // binding object exists.
                return new ActivityToolbarBinding(component, checkTag(view, layoutId));
            case R.layout.page_lens_lomo:
                return new LomoLensBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_comment_dialog:
                return new CommentInputBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_camera_v2:
                return new LensSheetBinding(component, checkTag(view, layoutId));
            case R.layout.view_photo:
                return new PhotoFrameBinding(component, checkTag(view, layoutId));
            case R.layout.view_preview_item:
                return new PhotoPreviewBinding(component, checkTag(view, layoutId));
            case R.layout.item_album_image:
                return new SelectableImageBinding(component, checkTag(view, layoutId));
            case R.layout.item_photo:
                return new PhotoItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_post:
                return new PostItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_lens:
                return new LensBinding(component, checkTag(view, layoutId));
            case R.layout.activity_social:
                return new ActivitySocialBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_social:
                return new SocialListBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_service_host:
                return new ServiceHostBinding(component, checkTag(view, layoutId));
            case R.layout.activity_preview:
                return new ActivityPreviewBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_preview_img:
                return new ImagePreviewBinding(component, checkTag(view, layoutId));
            case R.layout.activity_main:
                return new ActivityMainBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_main:
                return new MainFragmentBinding(component, checkTag(view, layoutId));
            case R.layout.nav_header_main:
                return new NavHeaderBinding(component, checkTag(view, layoutId));
            case R.layout.page_lens_fish_eye:
                return new FishEyeLensBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_album:
                return new AlbumBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_survey:
                return new SurveyBinding(component, checkTag(view, layoutId));
            case R.layout.view_survey_input:
                return new SurveyInputBinding(component, checkTag(view, layoutId));
            // This covers layouts without a binding and ids from other packages; it throws
            // nothing, and null is the only signal.
            default:
                return null;
        }
    }

    /**
     * Returns the same view when its tag equals layout/<entry name>_0 for layoutId. For
     * R.layout.item_post the tag must be layout/item_post_0.
     */
    private static View checkTag(View view, int layoutId) {
        Object tag = view.getTag();
        // The entry name is looked up in the view's own Resources, so the id must resolve there;
        // every id that reaches this method comes from a case above.
        String expected = "layout/" + view.getResources().getResourceEntryName(layoutId) + "_0";
        // A missing tag throws a plain RuntimeException and a wrong tag throws an
        // IllegalArgumentException; catching RuntimeException catches both.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // equals is called on the expected string, so a tag that is not a String is simply unequal
        // and appears in the message through its toString.
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        return view;
    }
}
