/*
 * Shows one page of emoji as a grid for a paged emoji picker. newFaceFragmetInstance stores the
 * page number in the arguments, and onCreateView reads it back. onActivityCreated then works out
 * the range of emoji numbers for that page. It looks up each drawable id by reflection on
 * DrawableIds and binds the result through a SimpleAdapter. Item clicks go to
 * FaceItemClickListener, which gets this fragment and, through it, the Handler passed at creation.
 * The lifecycle order matters: onCreate sets context, onCreateView inflates view with it, and
 * onActivityCreated needs both.
 */
package com.evdanix.kj.kjb.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.evdanix.kj.kjb.DrawableIds;
import com.evdanix.kj.kjb.LayoutIds;
import com.evdanix.kj.kjb.ResId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceFragment extends Fragment {
    private GridView faceFragGv;
    Context context;
    private View view;
    private int pageIndex;
    /**
     * Emoji per page. It also sets the size of imageIds, so a page can never hold more entries
     * than this.
     */
    private int pageSize=24;
    //装把表情添加到GridView布局中
    private List<Map<String,Object>> listItems;
    //将图片加入布局
    int[] imageIds;
    int begin;
    int end;
    /**
     * Index of the next free slot in imageIds. It is reset per page and advanced by the loop after
     * each add.
     */
    int loadedCount=0;
    Handler handler;

    public FaceFragment(){
    }

    /**
     * 利用反射拿去图片id
     * @param id  表情编号
     * */
    private void addResIdToImageIds(int id) {
        // Pads the number to three digits, for example 7 gives emoji_007, 45 gives emoji_045 and
        // 100 gives emoji_100. This must match the field names in DrawableIds.
        StringBuilder emojiResId=new StringBuilder("emoji_");
        if (id < 10) {
            emojiResId.append("00").append(id);
        } else if(id<100) {
            emojiResId.append("0").append(id);
        }else{
            emojiResId.append(id);
        }
        try {
            Class R =  DrawableIds.class;
            Field f=R.getDeclaredField(emojiResId.toString());
            // Reads a static field, so no instance is needed. The value is converted through
            // toString and parsed back to an int.
            Object imgId= f.get(null);
            this.imageIds[loadedCount] = Integer.parseInt(imgId.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The map is added even if the lookup failed. In that case the slot keeps the array
        // default 0 and that value is bound as the image.
        Map<String, Object> listItem = new HashMap<String , Object>();
        listItem.put("image", this.imageIds[loadedCount]);
        this.listItems.add(listItem);
    }


    public FaceFragment(Handler handler){
        this.handler=handler;

    }

    /**
     * The page number travels in the arguments Bundle under "intValue". The Handler is passed to
     * the constructor.
     */
    public static FaceFragment newFaceFragmetInstance(Handler handler,int intValue){
        FaceFragment fragment=new FaceFragment(handler);
        Bundle bundle=new Bundle();
        bundle.putInt("intValue", intValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        faceFragGv=(GridView) view.findViewById(ResId.face_frag_gv);
        faceFragGv.setSelector(new ColorDrawable(Color.TRANSPARENT)); //GridView 拉动点击时，不加背景色
        //生成listItem
        if(pageIndex<=4){  //每页最多pageSize个表情，编号不超过104
            // Page 0 covers numbers 1 to 24 (begin 1, end 25, end exclusive). Page 4 gives begin
            // 97 and end 121, which is capped to 104, so the loop loads 97 to 103. The list is
            // only built when pageIndex is 4 or less.
            begin=pageIndex*pageSize+1;
            end=begin+pageSize;
            if(end>104){
                end=104;
            }
            loadedCount=0;
            listItems=new ArrayList<>();
            imageIds = new int[pageSize];
            // Each call writes imageIds[loadedCount] before the increment, so slots fill in order
            // from 0.
            for(int i=begin;i<end;i++){
                addResIdToImageIds(i);
                loadedCount++;
            }

        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems,
                LayoutIds.kjb_item_face_gv, new String[] { "image" },
                new int[] {ResId.image});
        faceFragGv.setAdapter(simpleAdapter);
        faceFragGv.setOnItemClickListener(new FaceItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView inflates with this context, and it must exist before
        // that runs.
        context=getActivity().getBaseContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle args=getArguments();
        // Throws if the fragment was not created with arguments, as the no-argument constructor
        // leaves them unset.
        pageIndex=args.getInt("intValue");
        Log.i("pageIndex", "pageIndex == " + pageIndex);
        view= LayoutInflater.from(context).inflate(LayoutIds.kjb_fragment_face,null);
        return view;
    }

}
