/*
 * Shows one wallpaper category as a staggered grid of remote images and opens a full viewer when a
 * cell is tapped. The base URL selects one of the filename arrays in WallpapersList. The URL comes
 * from the constructor, or from the arguments Bundle after recreation. The inner adapter uses that
 * same choice to size the grid and to build each cell's address as base URL plus filename.
 * onCreateView inflates the layout before onActivityCreated looks up the grid, which the fragment
 * lifecycle guarantees. A tapped cell's position and the calling-fragment tag are passed to
 * ViewerActivity as intent extras.
 */
package com.gartenor.wallpaper.retrome.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartenor.wallpaper.retrome.R;
import com.gartenor.wallpaper.retrome.ui.activity.ViewerActivity;
import com.gartenor.wallpaper.retrome.util.ImageLoaderUtils;
import com.gartenor.wallpaper.retrome.util.WallpapersList;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperFragment extends Fragment {
    /**
     * Shared instance from the image library, fetched in onActivityCreated before the adapter is
     * attached and first asks for cells.
     */
    private ImageLoader imageLoader;
    /**
     * Picks the wallpaper list; it is compared with equals against the WallpapersList URL fields,
     * so it must hold one of those strings exactly or the grid shows nothing.
     */
    private String URL;
    /**
     * Passed through unchanged as the callingFragment extra on every viewer intent.
     */
    private String CALLING_FRAGMENT;

    /**
     * The framework calls this constructor when it recreates the fragment. URL and
     * CALLING_FRAGMENT are then read back from the arguments in onActivityCreated.
     */
    public WallpaperFragment() {
    }

    /**
     * Lint's check on fragment constructors is turned off here. The two values are also kept in
     * the arguments Bundle, which the framework hands to the fragment it recreates.
     */
    @SuppressLint("ValidFragment")
    public WallpaperFragment(String mURL, String mViewerCallingFragment) {
        this.URL = mURL;
        this.CALLING_FRAGMENT = mViewerCallingFragment;
        Bundle arguments = new Bundle();
        arguments.putString("URL", mURL);
        arguments.putString("callingFragment", mViewerCallingFragment);
        setArguments(arguments);
    }

    /**
     * Restores both strings from the arguments, so a fragment rebuilt through the empty
     * constructor shows the same list as the one it replaces. It then attaches the adapter and the
     * tap handler.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are missing only if the empty constructor was used without setArguments. The
        // fields then keep their current values, null on a fresh instance, which makes getCount
        // return 0 and leaves the grid empty.
        if (getArguments() != null) {
            URL = getArguments().getString("URL");
            CALLING_FRAGMENT = getArguments().getString("callingFragment");
        }
        imageLoader = ImageLoader.getInstance();

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout. The variable is final so the click listener below can capture it.
        final StaggeredGridView gridview = (StaggeredGridView) getView()
                .findViewById(R.id.wallpaper_gridview);
        gridview.setAdapter(new ImageAdapter());

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                gridview.getAdapter().getItem(position);
                // Only the tapped position and the calling tag go into the intent; the URL itself
                // is not sent to the viewer.
                Intent intent = new Intent(getActivity(), ViewerActivity.class);
                intent.putExtra("callingFragment", CALLING_FRAGMENT);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * The container supplies layout parameters only; attachToRoot is false because the framework
     * adds the returned view to the container itself.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallpaper_fragment, container, false);
    }

    /**
     * Non-static inner class, so it reads the enclosing fragment's URL and imageLoader. It keeps
     * no list of its own and resolves the array on every call.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * Maps the current URL to the length of its filename array; for example, the city URL
         * gives 12 cells and the latest URL gives 3. A null or unknown URL falls through to 0.
         * This chain must cover the same URLs as the one in getView, or a position could index
         * past the end of an array.
         */
        @Override
        public int getCount() {
            return URL != null && URL.equals(WallpapersList.ALL_WALLPAPER_URL) ? WallpapersList.ALL_WALLPAPER_FILENAMES.length :
                    URL != null && URL.equals(WallpapersList.ALT_WALLPAPER_URL) ? WallpapersList.ALT_WALLPAPER_FILENAMES.length :
                            URL != null && URL.equals(WallpapersList.CITY_WALLPAPER_URL) ? WallpapersList.CITY_WALLPAPER_FILENAMES.length :
                                    URL != null && URL.equals(WallpapersList.EVOLVE_WALLPAPER_URL) ? WallpapersList.EVOLVE_WALLPAPER_FILENAMES.length :
                                            URL != null && URL.equals(WallpapersList.FOOD_WALLPAPER_URL) ? WallpapersList.FOOD_WALLPAPER_FILENAMES.length :
                                                    URL != null && URL.equals(WallpapersList.LANDSCAPE_WALLPAPER_URL) ? WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES.length :
                                                            URL != null && URL.equals(WallpapersList.LATEST_WALLPAPER_URL) ? WallpapersList.LATEST_WALLPAPER_FILENAMES.length :
                                                                    URL != null && URL.equals(WallpapersList.MATERIAL_WALLPAPER_URL) ? WallpapersList.MATERIAL_WALLPAPER_FILENAMES.length :
                                                                            URL != null && URL.equals(WallpapersList.MINIMALIST_WALLPAPER_URL) ? WallpapersList.MINIMALIST_WALLPAPER_FILENAMES.length :
                                                                                    URL != null && URL.equals(WallpapersList.RANDOM_WALLPAPER_URL) ? WallpapersList.RANDOM_WALLPAPER_FILENAMES.length :
                                                                                            URL != null && URL.equals(WallpapersList.SPACE_WALLPAPER_URL) ? WallpapersList.SPACE_WALLPAPER_FILENAMES.length :
                                                                                                    0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * The position doubles as the row id, so the id passed to onItemClick equals the position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one cell. It reuses a recycled view and its holder when one is offered, otherwise
         * inflates a new cell and tags it with a holder, then starts loading the image for this
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder gridViewImageHolder;
            // The getTag lookup in the else branch works because every view this adapter creates
            // gets its holder attached here.
            if (convertView == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.util_wallpaper_grid_item, parent, false);
                gridViewImageHolder = new ViewHolder();
                gridViewImageHolder.imageView = (ImageView) view.findViewById(R.id.util_wallpaper_image);
                view.setTag(gridViewImageHolder);
            } else {
                gridViewImageHolder = (ViewHolder) view.getTag();
            }

            // getCount returns 0 for a null or unmatched URL, so the grid only asks for cells when
            // one of these branches matches. For the city list, position 0 loads the city base URL
            // followed by City5.jpg.
            if (URL.equals(WallpapersList.ALL_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.ALL_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.ALT_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.ALT_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.CITY_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.CITY_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.EVOLVE_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.EVOLVE_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.FOOD_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.FOOD_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.LANDSCAPE_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.LATEST_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.LATEST_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.MATERIAL_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.MATERIAL_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.MINIMALIST_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.RANDOM_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.RANDOM_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            } else if (URL.equals(WallpapersList.SPACE_WALLPAPER_URL)) {
                imageLoader.displayImage(URL + WallpapersList.SPACE_WALLPAPER_FILENAMES[position],
                        gridViewImageHolder.imageView, ImageLoaderUtils.setupOptions());
            }

            // A recycled view comes back with its old picture until the new load replaces it.
            return view;
        }

    }

    /**
     * Static, so it holds no reference to the fragment. It caches the cell's ImageView so recycled
     * cells skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
    }
}
