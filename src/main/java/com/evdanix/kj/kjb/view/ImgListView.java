/*
 * A ListView whose first header row shows a picture fitted to the screen width, with the user's
 * avatar, name, topic count and a back button over it. The picture comes from the headimage
 * attribute, setImageBitmap or setImageId, and each of these rebuilds the header through
 * inflateHeader. Dragging down while the header is at the top of the window enlarges the picture
 * up to one and a half times its fitted height. On release a message goes to releaseHandler. Touch
 * events still pass to the ListView, so the list keeps scrolling normally.
 */
package com.evdanix.kj.kjb.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.StyleableIds;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.util.BitmapLoaderHolder;
import com.evdanix.kj.kjb.util.TimeUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class ImgListView extends ListView {
    Context context;
    Activity activity;
    private AttributeSet attrs;
    private int headImageResId;
    private View headerView;
    ImageView headerImageView;

    private RoundImageView userHeadView;

    private TextView userNameView;

    private IconTextView backButton;

    private TextView topicNumView;

    private int screenWidth;
    /**
     * 缩放后图片的高度值
     */
    float scaledHeight;
    /**
     * 缩放后图片的宽度值
     */
    float scaledWidth;
    User user;

    int initialOffset = 0;
    private boolean headerAdded = false;
    /**
     * Last positive vertical drag distance in pixels. It is written during ACTION_MOVE and kept
     * for code that reads it later.
     */
    float dragOffset = 0;
    /**
     * While true, ACTION_DOWN skips the header stretch and goes straight to normal list touch
     * handling.
     */
    boolean scrollLocked = false;
    Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of the picture matrix at ACTION_DOWN. Every move step starts from it, so scaling
     * does not build up across events.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * Copy of the matrix that fits the picture to the screen width, kept as the unstretched state.
     */
    Matrix baseMatrix = new Matrix();
    private static final int NONE = 0;
    private static final int MOVE = 1;

    private int touchState = NONE;

    private final int activePointer = 1;

    private Bitmap headerBitmap;
    private PointF startPoint = new PointF();
    private boolean userRegistered = true;

    Handler releaseHandler = new HeaderHandler(this);

    View.OnClickListener clickListener = new HeaderClickListener(this);

    public ImgListView(Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity context. Creating this view with any other Context throws
        // ClassCastException.
        this.activity = (Activity) this.context;
        initFromAttributes();
    }

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) this.context;
        this.attrs = attrs;
        initFromAttributes();
    }

    public ImgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.activity = (Activity) this.context;
        this.attrs = attrs;
        initFromAttributes();
    }

    private void initFromAttributes() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // When headimage is missing, the id is 0 and no header is created. Touch handling then
        // stays plain ListView behaviour until a picture is set.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ImgListView);
        this.headImageResId = a.getResourceId(StyleableIds.ImgListView_headimage, 0);
        a.recycle();

        if (headerBitmap == null && headImageResId != 0) {
            headerBitmap = BitmapFactory.decodeResource(getResources(), headImageResId);
            inflateHeader();
        }
    }


    /**
     * 给listview 顶部添加 顶部的图片 用户的头像 和背景
     */
    private void inflateHeader() {
        headerView = LayoutInflater.from(context).inflate(LayoutIds.kjb_imglistview_top_img, null);
        headerImageView = (ImageView) headerView.findViewById(ResId.imageView);
        userHeadView = (RoundImageView) headerView.findViewById(ResId.imglistview_headerimg_riv);
        userNameView = (TextView) headerView.findViewById(ResId.imglistview_user_name_tv);
        backButton = (IconTextView) headerView.findViewById(ResId.imgListView_back_itv);
        backButton.setOnClickListener(clickListener);

        topicNumView = (TextView) headerView.findViewById(ResId.imgListView_tpoicnum_tv);

        // Scales the picture to the screen width. For example, with a 1080 pixel screen and a 540
        // by 300 picture, ratio is 2.0 and the view becomes 1080 by 600.
        float ratio = (float) screenWidth / (float) headerBitmap.getWidth();
        imageMatrix.setScale(ratio, ratio, 0, 0);
        headerImageView.setImageMatrix(imageMatrix);
        baseMatrix.set(imageMatrix);
        scaledHeight = headerBitmap.getHeight() * ratio;
        scaledWidth = headerBitmap.getWidth() * ratio;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) scaledWidth, (int) scaledHeight);
        //重新设置ImageView的宽和高
        headerImageView.setLayoutParams(params);
        this.addHeaderView(headerView);
        headerAdded = true;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!headerAdded) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (scrollLocked) {
                    return super.onTouchEvent(event);
                }
                int[] location = new int[2];

                headerImageView.getLocationInWindow(location);
                // Only starts a stretch when the top of the header picture is at or below the
                // window top. If the list has scrolled it partly away, location[1] is negative and
                // the drag is ignored.
                if (location[1] >= 0) {

                    touchState = MOVE;
                    savedMatrix.set(headerImageView.getImageMatrix());
                    startPoint.set(event.getX(), event.getY());
                }

                break;

            case MotionEvent.ACTION_UP:
                // There is no break here, so ACTION_UP falls through and also clears touchState.
                // The handler message is only sent for the last finger lifting.
                releaseHandler.sendEmptyMessage(0);

            case MotionEvent.ACTION_POINTER_UP:
                touchState = NONE;
                break;

            case MotionEvent.ACTION_MOVE:

                if (touchState == MOVE) {
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;

                    //header拉伸后的高度不超过原始高度的1.5倍
                    if ((dy / 2 + scaledHeight) <= (1.5 * scaledHeight)) {
                        imageMatrix.set(savedMatrix);
                        // Half the finger distance is added to the height. With scaledHeight 600
                        // and dy 200, ratioF is 700/600, about 1.17, so the view becomes about
                        // 1260 by 700.
                        float ratioF = (dy / 2 + scaledHeight) / scaledHeight;
                        if (dy > 0) {
                            dragOffset = dy;
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (scaledWidth * ratioF), (int) (scaledHeight * ratioF));
                            headerImageView.setLayoutParams(params);
                            // Scales around the top centre, so the picture grows down and out to
                            // both sides evenly.
                            imageMatrix.postScale(ratioF, ratioF, scaledWidth / 2, 0);
                            headerImageView.setImageMatrix(imageMatrix);
                        }

                    }
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Removes the old header before adding a new one. Otherwise each call would stack another
     * header row.
     */
    public void setImageBitmap(Bitmap bitmap) {
        headerBitmap = bitmap;
        if (headerAdded) {
            this.removeHeaderView(headerView);
        }
        inflateHeader();
    }


    /**
     * 根据图片id加载图片
     *
     * @param ImgId
     */
    public void setImageId(int ImgId) {
        this.headImageResId = ImgId;
        // The resource is decoded right away. An id that does not point to a decodable image
        // leaves headerBitmap null, and inflateHeader then fails on its width.
        headerBitmap = BitmapFactory.decodeResource(getResources(), headImageResId);
        if (headerAdded) {
            this.removeHeaderView(headerView);
        }
        inflateHeader();
    }

    /**
     * 设置顶部显示的用户信息，user为null时显示未登录
     *
     * @param user
     */
    public void setUser(User user) {
        // Needs a header to exist, since userNameView and userHeadView are only found in
        // inflateHeader.
        this.user = user;
        if (user != null) {
            if (user.getCreatetime() == null) {
                // userRegistered is only ever set to false here. A later user with a creation time
                // does not set it back.
                userRegistered = false;
            }
            userNameView.setVisibility(View.VISIBLE);
            String picUrl = user.getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                // Loads the avatar asynchronously at a fifth of the screen size. The user drawable
                // is shown if loading fails. A user with an empty picture URL keeps whatever
                // avatar was shown before.
                BitmapDisplayConfig displayConfig = BitmapLoaderHolder.createDisplayConfig(BitmapCommonUtils.getScreenSize(context).scaleDown(5));
                displayConfig.setLoadFailedDrawable(getResources().getDrawable(DrawableIds.user));
                BitmapLoaderHolder.getBitmapUtils().display(userHeadView, TimeUtils.formatImageUrl(picUrl, "assets/user.png"), displayConfig);
            }
            userNameView.setText(user.getUsername());
            userHeadView.setOnClickListener(clickListener);

        } else {
            userHeadView.setImageResource(DrawableIds.user);
            userNameView.setText("未登录");
            userHeadView.setOnClickListener(clickListener);
        }


    }


    public void setUserImg(Bitmap bitmap) {
        userHeadView.setImageBitmap(bitmap);
    }

    public void setUserTopicNum(int num) {
        // The count is shown in the fixed text pattern 共N个帖子, for example 共3个帖子 for num 3.
        topicNumView.setText("共" + num + "个帖子");
    }


}
