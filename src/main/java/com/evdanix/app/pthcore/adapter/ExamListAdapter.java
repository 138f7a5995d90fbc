/*
 * Lists exams and pairs each one with the user's result, found by exam id. setUserExams stores the
 * results and redraws every row. convertExam then shows either the rounded score and grade with a
 * coloured icon, or a not-started label with a grey icon.
 */
package com.evdanix.app.pthcore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.bean.Exam;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.duiba.kjb_lib.util.EmojiUris;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<Exam.PTHExam, BaseViewHolder> {

    private List<Exam.PTHUserExam> userExams;
    private boolean locked;

    public ExamListAdapter() {
        super(R.layout.pth_item_exam_list_child);
    }

    public void setUserExams(List<Exam.PTHUserExam> userExams) {
        // The list reference is kept as given, not copied.
        this.userExams = userExams;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, Exam.PTHExam item) {
        convertExam(helper,item);
    }

    protected void convertExam(BaseViewHolder helper, Exam.PTHExam item){
        helper.setText(R.id.tv_exam_list_child_title,item.getExamName());
        // The lookup runs again for every bound row, as a linear scan over userExams.
        Exam.PTHUserExam userExam=findUserExam(item.getId());
        SimpleDraweeView view= helper.getView(R.id.sdv_exam_list_child_icon);
        if (userExam!=null){

            view.setImageURI(EmojiUris.fromResId(R.drawable.listicon));
            // The score is rounded through PthUtils.roundToTwoDecimals and suffixed with "分"; the
            // grade text comes from PthUtils.getGradeLevel applied to the same raw score.
            helper.setText(R.id.tv_exam_list_child_score,String.valueOf(PthUtils.roundToTwoDecimals(userExam.getScore()))+"分");
            helper.setText(R.id.tv_exam_list_child_level,PthUtils.getGradeLevel(userExam.getScore()));
        }else{
            view.setImageURI(EmojiUris.fromResId(R.drawable.listicon_gray));
            // With no matching record the row shows a grey icon, "未开始" and an empty level, which
            // also clears text left over from a recycled row.
            helper.setText(R.id.tv_exam_list_child_score,"未开始");
            helper.setText(R.id.tv_exam_list_child_level,"");
        }
        if (locked){
            helper.setVisible(R.id.iv_exam_list_child_lock,false);
        }else {
            helper.setVisible(R.id.iv_exam_list_child_lock,true);
        }


    }

    /**
     * Returns the first record whose exam id equals examId, or null when the list is null, empty
     * or has no match.
     */
    private Exam.PTHUserExam findUserExam(long examId){
        if (userExams==null||userExams.size()==0)
            return null;
        Exam.PTHUserExam re=null;
        for (int i=0;i<userExams.size();i++){
            Exam.PTHUserExam h=userExams.get(i);
            if (h.getExamId()==examId){
                re=h;
                break;
            }
        }
        return re;
    }
}
