/*
 * Builds an emoji picker inside a container view. For each type 1 or type 0 entry in
 * EmotionManager's list, it adds a chooser icon to a tab row and a page to a ViewPager: a
 * four-column grid for GIF emoji, or a plain grid for static emoji. Tapping a chooser moves the
 * pager, and paging moves the chooser highlight. Chooser and static-grid tags hold the face icon
 * resource id, which getViewIndex maps back to a position in the list. A click on a static emoji
 * inserts its key text into the EditText and re-renders it as rich text. A click on a GIF grid
 * goes to the listener given to setOnItemClickListener.
 */
package com.ralnelio.imlib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnelio.baselib.emoji.EmotionManager;
import com.ralnelio.baselib.emoji.EmotionUtil;
import com.ralnelio.baselib.emoji.GifEmotion;
import com.ralnelio.baselib.emoji.IEmotion;
import com.ralnelio.baselib.emoji.StaticEmotion;
import com.ralnelio.baselib.util.ResourceUtil;
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.adapter.SimpleAdapter;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择Panel
 */
public class FacePanel implements AdapterView.OnItemClickListener {
    private EditText etContent ;
    private List<View> faceGrids = new ArrayList(3);
    private Context context ;
    private ViewPager facePager ;
    private RadioGroup radios ;
    private View container ;
    private ViewGroup mFaceChoose ;

    private int width ;
    /**
     * The container must already hold face_type_choose_layout and pager_face. The panel starts
     * hidden, and w sets the static emoji cells to w/7 pixels square.
     */
    public FacePanel(Context ctx,View container,EditText etContent,int w){
        this.context = ctx;
        this.container = container;
        this.etContent = etContent ;
        this.width = w ;

        hideFace();
        initFaceGrid();
    }

    public void showFace(){
        container.setVisibility(View.VISIBLE);
    }

    public void hideFace(){
        container.setVisibility(View.GONE);
    }

    public boolean isShow(){
        return container.getVisibility() == View.VISIBLE ;
    }
    private OnClickListener onclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the icon resource id set in addChooser, so getViewIndex turns it into the
            // page to show.
            int tag = (int)v.getTag();
            facePager.setCurrentItem(getViewIndex(tag),true);
        }
    };
    private void initFaceGrid() {
        mFaceChoose =  container.findViewById(R.id.face_type_choose_layout);

        facePager = (ViewPager) container.findViewById(R.id.pager_face);

        List<IEmotion> emotions = EmotionManager.getGiflist() ;

        // Only types 1 and 0 produce a chooser and a page, and both are appended in list order.
        for(IEmotion emotion : emotions){
            // 类型1为gif表情，类型0为静态表情
            if(1 == emotion.getType()){
                GifEmotion gifEmotion = (GifEmotion)emotion ;
                addChooser(gifEmotion.getFaceIconId());
                faceGrids.add(createGridView(gifEmotion.getKeyArrayResId(),gifEmotion.getVid())) ;
            }else if(emotion.getType() == 0){
                StaticEmotion staticEmotion = (StaticEmotion)emotion ;
                GridView gridView = (GridView)LayoutInflater.from(context).inflate(R.layout.face_grid_layout,null);
                // The tag lets onItemClick find this grid's StaticEmotion again. GIF grids get no
                // tag, so their clicks never take that path.
                gridView.setTag(staticEmotion.getFaceIconId());
                addChooser(staticEmotion.getFaceIconId());
                gridView.setAdapter(new FaceAdapter(staticEmotion.getEmotionCount(),staticEmotion.getStartId()));
                gridView.setOnItemClickListener(this);
                faceGrids.add(gridView);
            }
        }


        // 导航点事件监听
        facePager.setAdapter(new PageAdapter(faceGrids));
        // Keeps the chooser highlight on the chooser whose index matches the selected page.
        facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                onSelectItemChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Highlights the first chooser at start. With an empty list, onSelectItemChange returns on
        // the empty row.
        onSelectItemChange(0);
    }
    /**
     * Each chooser is tagged with its own icon resource id, which onclickListener reads back.
     */
    private void addChooser(int res){
        View chooser  = LayoutInflater.from(context).inflate(R.layout.include_item_face_layout,null);
        ImageView icon = (ImageView) ResourceUtil.findViewById(chooser,R.id.face_icon);
        icon.setImageResource(res);
        chooser.setTag(res);
        chooser.setOnClickListener(onclickListener);
        mFaceChoose.addView(chooser);
    }

    /**
     * Serves the prebuilt views as pages. instantiateItem adds the stored view and returns that
     * same view as the page key, so isViewFromObject compares by identity. saveState returns null,
     * so no page state is saved.
     */
    public class PageAdapter extends PagerAdapter {

        public PageAdapter(List<View> views){
            this.views = views ;
        }
        private List<View> views ;
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * Each name in string array arrRes becomes one cell. The grid is wrapped in a FrameLayout,
     * centred, with 20-pixel top and bottom margins given in raw pixels rather than dp.
     */
    private View createGridView(int arrRes,int vId){
        GridView gridView = (GridView)LayoutInflater.from(context).inflate(R.layout.face_grid_layout,null);
        GifFaceAdapter gifFaceAdapter = new GifFaceAdapter(context);
        gifFaceAdapter.setvId(vId);
        String[] emotionGroupNamesArr = context.getResources().getStringArray(arrRes) ;
        List<String> emotionGroupNames = new ArrayList<>() ;
        for(String name:emotionGroupNamesArr){
            emotionGroupNames.add(name);
        }
        gifFaceAdapter.setData(emotionGroupNames);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(UIUtils.dp2px(15,context));
        gridView.setAdapter(gifFaceAdapter);
        gridView.setOnItemClickListener(this);
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 20;
        lp.bottomMargin = 20;
        lp.gravity = Gravity.CENTER;
        gridView.setLayoutParams(lp);
        frameLayout.addView(gridView);
        return frameLayout ;
    }

    public class GifFaceAdapter extends SimpleAdapter {

        public GifFaceAdapter(Context ctx){
            super(ctx);

        }

        int vId ;

        public int getvId() {
            return vId;
        }

        public void setvId(int vId) {
            this.vId = vId;
        }

        @Override
        protected int getViewStyle() {
            return R.layout.face_item_layout;
        }

        @Override
        protected void updateView(ISimpleViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder ;
            String name = (String) getItem(position) ;
            // The drawable is looked up by name plus "_" plus vId, so a name n with vId 3 loads
            // drawable n_3.
            viewHolder.head.setImageResource(YResource.getDrawableId(name+"_"+vId));
        }

        @Override
        protected ISimpleViewHolder getViewHolder(View convertView) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.head = (ImageView)convertView.findViewById(R.id.img_face);
            return viewHolder;
        }

        class ViewHolder implements ISimpleViewHolder {
            ImageView head ;
        }
    }



    /**
     * Cell i stands for resource id baseIdx + i, so the static drawables must have consecutive ids
     * from getStartId. The last cell is the delete key, and count includes it. With count 21 and
     * start S, cells 0 to 19 show S to S+19, and cell 20 shows the delete icon.
     */
    protected class FaceAdapter extends BaseAdapter {
        public FaceAdapter(int count,int index){
            this.count = count ;
            baseIdx = index ;
        }
        int count = 0 ;
        @Override
        public int getCount() {
            return count;
        }
        int baseIdx = 0 ;
        @Override
        public Integer getItem(int i) {
            //构造idx
            return baseIdx + i;
        }

        private int getItemWidth(){
            // A seven-column cell size: a width of 1080 gives 154-pixel squares.
            return width/7;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView iv ;
            if(view == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.face_normal_item_layout, viewGroup,false);
                view.setLayoutParams(new AbsListView.LayoutParams(getItemWidth(),getItemWidth()));
                view.setBackgroundResource(R.drawable.transparent_gray_drawable);
                iv = view.findViewById(R.id.img_face);
                // A recycled cell keeps its ImageView in its tag, so later binds skip
                // findViewById.
                view.setTag(iv);
            }else{
                iv = (ImageView)view.getTag() ;
            }
            if(i == count -1){
                iv.setImageResource(R.mipmap.emotion043);
            }else{
                iv.setImageResource(getItem(i));
            }

            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only static grids use FaceAdapter. Any other adapter, such as a GIF grid's, is passed to
        // the external listener, and nothing happens if none is set.
        if(parent.getAdapter() instanceof FaceAdapter){
            FaceAdapter faceAdapter = (FaceAdapter)parent.getAdapter();
            int index = getViewIndex((Integer)parent.getTag());
            handleFaceClick(etContent,faceAdapter,position,index);
        }else{
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(parent,view,position,id);
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener ;
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mOnItemClickListener = listener;

    }


    /**
     * The last cell sends a DEL key-down, which deletes like the keyboard's backspace. Any other
     * cell inserts its key string at the cursor, or appends it when getSelectionStart is -1,
     * unless extendLimit says the text is too long. The key's index is item minus startId, which
     * equals position, taken from the first key array of the StaticEmotion at index. The whole
     * text is then rebuilt as rich text at text size + 2, so the cursor ends at the end even after
     * a mid-text insert.
     */
    protected void handleFaceClick(EditText editText, FaceAdapter faceAdapter,int position, int index) {
        if (position == faceAdapter.getCount() - 1) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
        } else {
            if (extendLimit(editText, 256)) {
                return;
            }

            StaticEmotion staticEmotion = (StaticEmotion)EmotionManager.getGiflist().get(index);
            int emotionIdx = faceAdapter.getItem(position) - staticEmotion.getStartId();
            int cursor = editText.getSelectionStart();
            String[] emotionKey = context.getResources().getStringArray(staticEmotion.getEmotionKeyIds().get(0));
            if (cursor == -1) {
                editText.append(emotionKey[emotionIdx]);
            } else {
                editText.getEditableText().insert(cursor, emotionKey[emotionIdx]);
            }

            editText.setText(EmotionUtil.createRichText(editText.getText().toString(), context, (int) editText.getTextSize() + 2));
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Reserves 6 characters for the new key. With limit 256, a 250-character text passes (256 is
     * not over 256), while 251 characters block the insert.
     */
    protected boolean extendLimit(EditText editText, int limit) {
        boolean ret = false;
        String exp = editText.getText().toString();
        int ll = exp.length();
        if ((ll + 6) > limit) {
            ret = true;
        }
        return ret;
    }

    /**
     * After this, container is null, so showFace, hideFace and isShow must not be called again.
     */
    public void release(){
        etContent = null ;
        container = null ;
        faceGrids.clear();
    }

    /**
     * Clears every chooser's background, then marks chooser idx. idx must be below the number of
     * choosers.
     */
    private void onSelectItemChange(int idx) {
        if(mFaceChoose.getChildCount()==0){
            return;
        }
        for (int i = 0; i < mFaceChoose.getChildCount(); i++) {
            mFaceChoose.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        mFaceChoose.getChildAt(idx).setBackgroundResource(R.color.line_space);
    }

    /**
     * A linear search by face icon id. An unknown id returns 0, which falls back to the first page
     * and entry.
     */
    int getViewIndex(int faceIcon){
        List<IEmotion> emotions = EmotionManager.getGiflist();
        for(int i = 0;i < emotions.size(); i++){
            if(emotions.get(i).getFaceIconId() == faceIcon){
                return i ;
            }
        }
        return 0 ;
    }
}
