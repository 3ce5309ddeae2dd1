// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.provided.H5ViewProvider (not served).
package com.vivavideo.mobile.h5api.provided;

import com.vivavideo.mobile.h5api.api.H5Title;

public interface H5ViewProvider {
    H5Title createTitleView();
}
