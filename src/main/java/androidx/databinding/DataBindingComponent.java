/*
 * Exposes the ImageLoader that generated bindings obtain through the component passed to
 * DataBinderMapperImpl.
 */
package androidx.databinding;

import com.ms.retro.binding.ImageLoader;

/**
 * What the data binding compiler generates for this app: the instance binding adapter the bindings
 * reach through their component, the ImageLoader of the fragment that inflated them.
 */
public interface DataBindingComponent {
    ImageLoader getImageLoader();
}
