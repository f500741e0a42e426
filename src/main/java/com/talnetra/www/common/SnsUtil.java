/*
 * Turns server JSON for the social feed into model objects, formats post times for display, and
 * fills Android views for attachments and counters. Parsing starts at getConversation, which
 * builds a Conversation and calls the conver* helpers for its author, likes, attachments and
 * replies. It adds an activity, vote or copied-post block only for type ids "02", "03" and "05".
 * converStaffFullObj also writes the staff it builds into the local SQLite store. The
 * refresh/remove helpers change a Conversation in memory after a user action, reading the
 * logged-in account from StaffFullManager, and the view helpers inflate one layout per attachment
 * and open a viewer or file-transfer screen on tap.
 */
package com.talnetra.www.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.activity.sns.ActCheckImage;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.model.myapp.MyApp;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.model.sns.Bulletin;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.CircleType;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.ConversationCopy;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.Like;
import com.talnetra.www.model.sns.Message;
import com.talnetra.www.model.sns.RecomCircle;
import com.talnetra.www.model.sns.RecomContact;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.model.sns.Together;
import com.talnetra.www.model.sns.TogetherStaff;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.model.sns.VoteOption;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.UCollapsibleTextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnsUtil {
    public static final String KEY_RETURNCODE = "returncode"; //发布操作结果

    //发布操作结果返回码
    public static final int SUCCESS = 0; //成功
    public static final int OFF_LOGIN = 1; //已离线
    public static final int USERNAME_OR_PASSWORD_ERROR = 2; //用户名或密码不正确
    public static final int NOT_PERMISSIONS = 3; //没有操作权限
    public static final int OTHER_ERROR = 4; //其它错误
    public static final int SYS_ERROR = 9999; //系统异常


    //发布类型
    public static final int CONVERSATION = 0; //动态
    /**
     * These publish types line up with getConversationType, which turns the server's type id text
     * into an int, so "03" yields 3 (VOTE) and an empty id yields 0 (CONVERSATION).
     */
    public static final int ASK = 1; //提问
    public static final int ACTIVE = 2; //活动
    public static final int VOTE = 3; //投票
    public static final int COPY_CONVERSATION = 5;// 复制动态
    public static final int OUTPUTPLACE = 6;//文件发送
    public static final int SHARE_CONVERSATION = 98;//分享动态

    /**
     * 将Json字符串转换为Conversation
     *
     * @param conv
     * @param jobj
     */
    public static void getConversation(Conversation conv, JSONObject jobj) {
        // Fills the caller's conv in place rather than returning a new one; the steps match the
        // JSONObject-only overload further down. Numeric counters go through converNull so an
        // empty field reads as 0 instead of failing.
        conv.setConvId(jobj.optString("conv_id")); //动态id
        conv.setCreateStaff(jobj.optString("create_staff")); //发动动态用户
        conv.setCreateStaffObj(converStaffObj(jobj.optJSONObject("create_staff_obj"))); //发布动态用户实体
        conv.setPostDate(jobj.optString("post_date")); //发表日期
        conv.setConvTypeId(jobj.optString("conv_type_id")); //动态类型
        conv.setConvContent(jobj.optString("conv_content")); //动态内容
        conv.setCopyNum(converNull(jobj, "copy_num")); //复制数量
        conv.setReplyNum(converNull(jobj, "reply_num")); //回复数量
        conv.setAttenNum(converNull(jobj, "atten_num")); //收藏数量
        conv.setLikeNum(converNull(jobj, "like_num")); //喜欢数量
        conv.setIscollect(jobj.optString("iscollect")); //是否收藏
        conv.setComeFrom(jobj.optString("comefrom")); //来源
        // Likes, attachments and replies are all keyed by the same conv_id; converLikes and
        // converReplys need their arrays present in jobj.
        conv.setLikes(converLikes(jobj, jobj.optString("conv_id"))); //喜欢列表
        conv.setAttachs(converAttachs(jobj, jobj.optString("conv_id"))); //附件列表
        conv.setReplys(converReplys(jobj, jobj.optString("conv_id"))); //回复列表
        // converTogether and converVote read the "together" and "vote" blocks directly, so they
        // are only called when the type id string matches; any other id leaves those fields unset.
        if ("02".equals(conv.getConvTypeId())) {
            conv.setTogether(converTogether(jobj, jobj.optString("conv_id"))); //活动题目
        }

        if ("03".equals(conv.getConvTypeId())) {
            conv.setVote(converVote(jobj, jobj.optString("conv_id"))); //投票题目
        }

        // Type "05" is a copied post whose original is nested under "conv_copy".
        if ("05".equals(conv.getConvTypeId())) {
            conv.setConvCopy(converConersationCopy(jobj));
        }
        conv.setPostToGroup(jobj.optString("post_to_group")); //群组名称

    }

    /**
     * StaffFull 显示
     *
     * @param obj
     * @return
     */
    public static StaffFull converStaffFullObj(JSONObject obj) {
        // Maps every profile field as text (optString gives "" for a missing key), then saves the
        // result through SQLiteManager with WeStaffDao before returning it, so each call also
        // writes to the local database.
        StaffFull staff = new StaffFull();
        staff.setLoginAccount(obj.optString("login_account")); //登录帐号
        staff.setNickName(obj.optString("nick_name")); //昵称
        staff.setPhotoPath(obj.optString("photo_path")); //相片URL
        staff.setPhotoPathBig(obj.optString("photo_path_big")); //相片URL(大)
        staff.setPhotoPathSmall(obj.optString("photo_path_small")); //相片URL(小)
        staff.setDeptId(obj.optString("dept_id")); //部门id
        staff.setDeptName(obj.optString("dept_name")); //部门名称
        staff.setEno(obj.optString("eno")); //工号
        staff.setEname(obj.optString("ename")); //员工姓名
        staff.setEshortname(obj.optString("eshortname")); //员工简称
        staff.setSelfDesc(obj.optString("self_desc")); //个人简介
        staff.setDuty(obj.optString("duty")); //职务
        staff.setBirthday(obj.optString("birthday")); //出生日期
        staff.setSpecialty(obj.optString("specialty")); //特长
        staff.setHobby(obj.optString("hobby")); //爱好
        staff.setWorkPhone(obj.optString("work_phone")); //办公电话
        staff.setMobile(obj.optString("mobile")); //手机
        staff.setTotalPoint(obj.optString("total_point")); //总积分
        staff.setRegisterDate(obj.optString("register_date")); //注册日期
        staff.setActiveDate(obj.optString("active_date")); //最近活跃
        staff.setAttenStaffNum(obj.optString("attenstaff_num")); //关注人数
        staff.setFansNum(obj.optString("fans_num")); //粉丝数量
        staff.setPublishNum(obj.optString("publish_num")); //发表数
        staff.setFafaJid(obj.optString("jid")); //人发人员id
        staff.setSexId(obj.optString("sex_id")); //性别
        staff.setAuthLevel(obj.optString("auth_level")); //权限
        staff.setMicroUse(obj.optString("micro_use")); //账号状态
        staff.setMobileIsBind(obj.optString("mobile_is_bind")); //手机是否绑定
        staff.setOpenId(obj.optString("openid")); //微信号
        staff.setLdapUid(obj.optString("ldap_uid"));
        // The save comes before the return, so the caller receives the object only after the save
        // call has returned.
        SQLiteManager.getInstance(FaFa.getApp()).save(WeStaffDao.class, staff);
        return staff;
    }

    /**
     * Staff显示
     *
     * @param obj
     * @return
     */
    public static Staff converStaffObj(JSONObject obj) {
        // Lightweight author record used inside posts, replies and recommendations; unlike
        // converStaffFullObj it saves nothing. obj must be non-null because optString is called on
        // it directly, so any JSON passed through here needs its staff object present.
        Staff staff = new Staff();
        staff.setLoginAccount(obj.optString("login_account")); //登录帐号
        staff.setNickName(obj.optString("nick_name")); //昵称
        staff.setEshortname(obj.optString("eshortname")); 
        staff.setPhotoPath(obj.optString("photo_path")); //相片URL

        staff.setPhotoPathBig(obj.optString("photo_path_big")); //相片URL(大)
        staff.setPhotoPathSmall(obj.optString("photo_path_small")); //相片URL(小)
        return staff;
    }

    /**
     * 喜欢实体
     *
     * @return
     */
    public static ArrayList<Like> converLikes(JSONObject obj, String id) {
        // Requires a "likes" array in obj: optJSONArray returns null for a missing key and
        // length() is called on the result. The given id, a conv_id for posts or a reply_id for
        // replies, is stored on every Like.
        ArrayList<Like> likes = new ArrayList<Like>();
        JSONArray array = obj.optJSONArray("likes");
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject jobj = array.optJSONObject(i);
            Like like = new Like();
            like.setConvId(id); //动态id
            like.setLikeStaff(jobj.optString("like_staff")); //喜欢用户
            like.setLikeStaffNickname(jobj.optString("like_staff_nickname")); //喜欢用户昵称
            like.setLikeDate(jobj.optString("like_date")); //喜欢日期
            likes.add(like);
        }
        return likes;
    }

    /**
     * 回复实体
     *
     * @param obj
     * @return
     */
    public static ArrayList<Reply> converReplys(JSONObject obj, String id) {
        ArrayList<Reply> replys = new ArrayList<Reply>();
        JSONArray array = obj.optJSONArray("replys");
        int count = array.length();
        for (int i = 0; i < count; i++) {
            // Each reply gets its author through converStaffObj, so every entry must carry
            // "reply_staff_obj".
            JSONObject jobj = array.optJSONObject(i);
            Reply reply = new Reply();
            reply.setConvId(id); //动态id
            reply.setReplyId(jobj.optString("reply_id")); //回复id
            reply.setReplyStaff(jobj.optString("reply_staff")); //回复用户
            reply.setReplyStaffObj(converStaffObj(jobj.optJSONObject("reply_staff_obj"))); //回复用户实体
            reply.setReplyDate(jobj.optString("reply_date")); //回复日期
            reply.setReplyContent(jobj.optString("reply_content")); //回复内容
            reply.setReplyTo(jobj.optString("reply_to")); //回复给某人login_account
            reply.setReplyToNickname(jobj.optString("reply_to_nickname")); //回复给某人登录帐号昵称
            try {
                reply.setLikeNum(jobj.optLong("like_num")); //喜欢数量
            } catch (Exception e) {
                reply.setLikeNum(0L);
            }

            reply.setComeFrom(jobj.optString("comefrom")); //来源
            // A reply's likes are tagged with the reply_id, not with the conversation id passed
            // into this method.
            reply.setLikes(converLikes(jobj, jobj.optString("reply_id")));

            reply.setAttachs(converAttachs(jobj, jobj.optString("attachs")));
            replys.add(reply);
        }
        return replys;
    }

    /**
     * 附件实体
     *
     * @param obj
     * @return
     */
    public static ArrayList<Attach> converAttachs(JSONObject obj, String id) {
        // Unlike the other list parsers this one tolerates a missing "attachs" key and returns an
        // empty list. After parsing, the list is sorted with Attach.ComparatorAttach, so the order
        // seen by callers is that comparator's, not the server's.
        Comparator<Attach> comparator = new Attach.ComparatorAttach();
        ArrayList<Attach> attachs = new ArrayList<Attach>();
        JSONArray array = obj.optJSONArray("attachs");
        if (array != null) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject jobj = array.optJSONObject(i);
                Attach attach = new Attach();
                attach.setAttachId(jobj.optString("attach_id")); //附件id
                attach.setFileName(jobj.optString("file_name")); //文件名
                attach.setFileExt(jobj.optString("file_ext")); //文件扩展名
                attach.setUpByStaff(jobj.optString("up_by_staff")); //上传用户
                attach.setUpDate(jobj.optString("up_date")); //上传日期
                attach.setConvId(id); //动态id
                attachs.add(attach);
            }
            Collections.sort(attachs, comparator);
        }
        return attachs;
    }

    /**
     * 活动实体
     *
     * @param obj
     * @return
     */
    public static Together converTogether(JSONObject obj, String id) {
        // Reads the nested "together" object, which must exist; participants come from its
        // "together_staffs" array and are appended through addTogetherStaffs.
        Together together = new Together();
        JSONObject jobj = obj.optJSONObject("together");
        together.setConvId(id); //动态id
        together.setTitle(jobj.optString("title")); //标题
        together.setWillDate(jobj.optString("will_date")); //活动日期
        together.setWillDur(jobj.optString("will_dur")); //活动时长
        together.setWillAddr(jobj.optString("will_addr")); //活动地址
        together.setTogetherDesc(jobj.optString("together_desc")); //描述
        together.addTogetherStaffs(converTogetherStaff(jobj, id));
        return together;
    }

    /**
     * 活动参与用户实体
     *
     * @param obj
     * @return
     */
    public static ArrayList<TogetherStaff> converTogetherStaff(JSONObject obj, String id) {
        // "together_staffs" must be present in the together object; each participant keeps the
        // conversation id so it can be matched back to its post.
        ArrayList<TogetherStaff> togetherStaffs = new ArrayList<TogetherStaff>();
        JSONArray array = obj.optJSONArray("together_staffs");
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject jobj = array.optJSONObject(i);
            TogetherStaff togetherStaff = new TogetherStaff();
            togetherStaff.setConvId(id); //动态id
            togetherStaff.setStaffId(jobj.optString("staff_id")); //参与用户id
            togetherStaff.setStaffName(jobj.optString("staff_name")); //参与用户名称
            togetherStaffs.add(togetherStaff);
        }
        return togetherStaffs;
    }

    /**
     * 投票题目
     *
     * @param obj
     * @return
     */
    public static Vote converVote(JSONObject obj, String id) {
        // Needs a "vote" object. Counts come through optLong, so a missing or non-numeric count
        // becomes 0; options are parsed from the same vote object.
        Vote vote = new Vote();
        JSONObject jobj = obj.optJSONObject("vote");
        vote.setConvId(id); //动态id
        vote.setTitle(jobj.optString("title")); //投票名称
        vote.setVoteAllNum(jobj.optLong("vote_all_num")); //选项总数
        vote.setIsMulti(jobj.optString("is_multi")); //是否多选
        vote.setFinishDate(jobj.optString("finishdate"));
        vote.setVoteOptions(converVoteOptions(jobj, id)); //投票选项
        vote.setIsVoted(jobj.optString("isvoted")); //0投票1投过
        vote.setVoteUserNum(jobj.optLong("vote_user_num")); //选项总数
        return vote;
    }

    /**
     * 投票选项Json转换成Object
     *
     * @param obj
     * @return
     */
    public static ArrayList<VoteOption> converVoteOptions(JSONObject obj, String id) {
        // Expects "vote_options" inside the vote object; each option's vote_num is read with
        // optLong, so an absent count shows as 0.
        ArrayList<VoteOption> options = new ArrayList<VoteOption>();
        JSONArray array = obj.optJSONArray("vote_options");
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject jobj = array.optJSONObject(i);
            VoteOption voteOption = new VoteOption();
            voteOption.setConvId(id); //动态id
            voteOption.setOptionId(jobj.optString("option_id")); //选项id
            voteOption.setOptionDesc(jobj.optString("option_desc")); //选项描述
            voteOption.setVoteNum(jobj.optLong("vote_num")); //投票人数
            options.add(voteOption);
        }
        return options;
    }

    /**
     * 原动态实体类
     */
    public static ConversationCopy converConersationCopy(JSONObject obj) {
        // The copied original must appear under "conv_copy". When Utils.stringIsNull judges its
        // conv_id empty, only a null id is set and every other field keeps the ConversationCopy
        // default, so callers can test getConvId() for null to detect that case.
        ConversationCopy convCopy = new ConversationCopy();

        JSONObject jobj = obj.optJSONObject("conv_copy");
        String id = jobj.optString("conv_id");
        if (Utils.stringIsNull(id)) {
            convCopy.setConvId(null);
        } else {
            convCopy.setConvId(id); //动态id
            convCopy.setCreateStaff(jobj.optString("create_staff")); //发动动态用户
            convCopy.setCreateStaffObj(converStaffObj(jobj.optJSONObject("create_staff_obj"))); //发布动态用户实体
            convCopy.setPostDate(jobj.optString("post_date")); //发表日期
            convCopy.setConvTypeId(jobj.optString("conv_type_id")); //动态类型
            convCopy.setConvContent(jobj.optString("conv_content")); //动态内容
            convCopy.setCopyNum(converNull(jobj, "copy_num")); //复制数量
            convCopy.setReplyNum(converNull(jobj, "reply_num")); //回复数量
            convCopy.setAttenNum(converNull(jobj, "atten_num")); //收藏数量
            convCopy.setLikeNum(converNull(jobj, "like_num")); //喜欢数量
            convCopy.setComeFrom(jobj.optString("comefrom")); //来源
            // The original's likes and attachments are keyed by its own id, not the copying
            // post's; replies, activity and vote are not parsed for the original.
            convCopy.setLikes(converLikes(jobj, id)); //喜欢列表
            convCopy.setAttachs(converAttachs(jobj, id)); //附件列表
        }
        return convCopy;
    }

    /**
     * Same field mapping and type gating as the void overload above, but allocates and returns a
     * new Conversation.
     */
    public static Conversation getConversation(JSONObject jobj) {
        Conversation conv = new Conversation();
        conv.setConvId(jobj.optString("conv_id")); //动态id
        conv.setCreateStaff(jobj.optString("create_staff")); //发动动态用户
        conv.setCreateStaffObj(converStaffObj(jobj.optJSONObject("create_staff_obj"))); //发布动态用户实体
        conv.setPostDate(jobj.optString("post_date")); //发表日期
        conv.setConvTypeId(jobj.optString("conv_type_id")); //动态类型
        conv.setConvContent(jobj.optString("conv_content")); //动态内容
        conv.setCopyNum(converNull(jobj, "copy_num")); //复制数量
        conv.setReplyNum(converNull(jobj, "reply_num")); //回复数量
        conv.setAttenNum(converNull(jobj, "atten_num")); //收藏数量
        conv.setLikeNum(converNull(jobj, "like_num")); //喜欢数量
        conv.setIscollect(jobj.optString("iscollect")); //是否收藏
        conv.setComeFrom(jobj.optString("comefrom")); //来源
        conv.setLikes(converLikes(jobj, jobj.optString("conv_id"))); //喜欢列表
        conv.setAttachs(converAttachs(jobj, jobj.optString("conv_id"))); //附件列表
        conv.setReplys(converReplys(jobj, jobj.optString("conv_id"))); //回复列表
        // Type gating as above: "02" activity, "03" vote, "05" copied post; any other id leaves
        // those three fields unset.
        if ("02".equals(conv.getConvTypeId())) {
            conv.setTogether(converTogether(jobj, jobj.optString("conv_id"))); //活动题目
        }

        if ("03".equals(conv.getConvTypeId())) {
            conv.setVote(converVote(jobj, jobj.optString("conv_id"))); //投票题目
        }

        if ("05".equals(conv.getConvTypeId())) {
            conv.setConvCopy(converConersationCopy(jobj));
        }
        conv.setPostToGroup(jobj.optString("post_to_group")); //群组名称
        return conv;
    }

    /**
     * 企业群推荐
     *
     * @param jobj
     * @return
     */
    public static RecomCircle getRecomCircle(JSONObject jobj) {
        // The creator comes from the "staff" object, which converStaffObj needs to be non-null;
        // staff_num is kept as text, not parsed as a number.
        RecomCircle recomCircle = new RecomCircle();
        recomCircle.setCircleId(jobj.optString("circle_id")); //企业群id
        recomCircle.setCircleName(jobj.optString("circle_name")); //企业群名称
        recomCircle.setCrateStaff(jobj.optString("create_staff")); //创建用户
        recomCircle.setLogoPathBig(jobj.optString("logo_path_big")); //图标1
        recomCircle.setLogoPath(jobj.optString("logo_path")); //图标2
        recomCircle.setLogoPathSmall(jobj.optString("logo_path_small")); //图标3
        recomCircle.setCreateDate(jobj.optString("create_date")); //创建日期
        recomCircle.setStaffNum(jobj.optString("staff_num")); //成员数
        recomCircle.setStaff(converStaffObj(jobj.optJSONObject("staff"))); //创建用户实体
        return recomCircle;
    }

    /**
     * 解析top用户列表
     *
     * @param json
     * @return
     */
    public static List<Staff> getCircleTops(JSONObject json) {
        List<Staff> tops = new ArrayList<Staff>();
        // Requires a "top" array; each element becomes a Staff through converStaffObj, in server
        // order.
        JSONArray array = json.optJSONArray("top");

        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject jobj = array.optJSONObject(i);
            tops.add(converStaffObj(jobj));
        }

        return tops;

    }

    /**
     * 通讯录推荐
     *
     * @param jobj
     * @return
     */
    public static RecomContact getRecomContact(JSONObject jobj) {
        RecomContact recomContact = new RecomContact();

        // All values are kept as text; the photo_path fields are stored through the logo setters.
        recomContact.setLoginAccount(jobj.optString("login_account")); //登录帐号
        recomContact.setNickName(jobj.optString("nick_name")); //昵称
        recomContact.setEno(jobj.optString("eno")); //工号
        recomContact.setEname(jobj.optString("ename")); //姓名
        recomContact.setDuty(jobj.optString("duty")); //职务
        recomContact.setHobby(jobj.optString("hobby")); //爱好
        recomContact.setSexId(jobj.optString("sex_id")); //性别
        recomContact.setMobile(jobj.optString("mobile")); //手机
        recomContact.setClassifyName(jobj.optString("classify_name")); //提升名称
        recomContact.setClassifyParentName(jobj.optString("classify_parent_name"));//当前分类
        recomContact.setLogoPath(jobj.optString("photo_path")); //图标1
        recomContact.setLogoPathBig(jobj.optString("photo_path_big")); //图标2
        recomContact.setLogoPathSmall(jobj.optString("photo_path_small")); //图标3
        return recomContact;
    }

    /**
     * 群json转换
     *
     * @param jobj
     * @return
     */
    public static Circle getCircle(JSONObject jobj) {
        Circle circle = new Circle();

        // Every field, including the member count staff_num, is copied as a plain string;
        // classify_name is stored through setClassName.
        circle.setCircleId(jobj.optString("circle_id"));//群id
        circle.setCircleName(jobj.optString("circle_name")); //群名称
        circle.setCircleDesc(jobj.optString("circle_desc")); //群描述
        circle.setLogoPath(jobj.optString("logo_path")); //头像
        circle.setCreateStaff(jobj.optString("create_staff")); //创建者
        circle.setCreateDate(jobj.optString("create_date")); //创建日期
        circle.setManager(jobj.optString("manager")); //关键字
        circle.setJoinMethod(jobj.optString("join_method")); //加入方式
        circle.setEnterpriseNo(jobj.optString("enterprise_no")); //企业编号
        circle.setNetworkDomain(jobj.optString("network_domain")); //所属网络域
        circle.setAllowCopy(jobj.optString("allow_copy")); //是否允许转发
        circle.setLogoPathSmall(jobj.optString("logo_path_small")); //图标1
        circle.setLogoPathBig(jobj.optString("logo_path_big")); //图标2
        circle.setFafaGroupId(jobj.optString("fafa_groupid")); //人发群组id
        circle.setStaffNum(jobj.optString("staff_num")); //成员数
        circle.setClassName(jobj.optString("classify_name")); //组名
        return circle;
    }

    /**
     * 团队json转换
     *
     * @param jobj
     * @return
     */
    public static Group getGroup(JSONObject jobj) {
        Group group = new Group();
        // A team is linked to its circle only by the circle_id string; all values stay strings.
        group.setCircleId(jobj.optString("circle_id")); //所属企业群id
        group.setGroupId(jobj.optString("group_id")); //团队id
        group.setGroupName(jobj.optString("group_name")); //团队名称
        group.setGroupDesc(jobj.optString("group_desc")); //团队描述
        group.setGroupPhotoPath(jobj.optString("group_photo_path")); //小组模式用的Logo
        group.setJoinMethod(jobj.optString("join_method")); //加入方式
        group.setCreateStaff(jobj.optString("create_staff")); //创建者
        group.setCreateDate(jobj.optString("create_date")); //创建日期
        group.setFafaGroupId(jobj.optString("fafa_groupid")); //人发群组id
        group.setGroupClass(jobj.optString("group_class")); //分组操作类型
        return group;
    }

    public static Bulletin getBulletin(JSONObject jobj) {
        Bulletin bulletin = new Bulletin();
        // Copies flat fields only; the poster's nickname and photo arrive as ready-made strings
        // rather than through converStaffObj.
        bulletin.setBulletinId(jobj.optString("bulletin_id")); //公告id
        bulletin.setCircleId(jobj.optString("circle_id")); //所属群组
        bulletin.setGroupId(jobj.optString("group_id")); //所属团队
        bulletin.setBulletinDate(jobj.optString("bulletin_date")); //发布时间
        bulletin.setBulletinDesc(jobj.optString("bulletin_desc")); //内容
        bulletin.setBulletinStaff(jobj.optString("bulletin_staff")); //发布人
        bulletin.setBulletinStaffNickname(jobj.optString("bulletin_staff_nickname"));
        bulletin.setBulletinStaffPhoto(jobj.optString("bulletin_staff_photo"));
        return bulletin;
    }

    /**
     * 即时消息
     *
     * @param jobj
     * @return
     */
    public static Message getMessage(JSONObject jobj) {
        Message message = new Message();
        message.setMsgId(jobj.optString("msg_id")); //消息编号
        message.setSender(jobj.optString("sender")); //发送者
        message.setSenderNickname(jobj.optString("sender_nickname")); //发送者名称
        message.setSenderPhoto(jobj.optString("sender_photo")); //发送者头像
        message.setRecver(jobj.optString("recver")); //接受者
        message.setSendDate(jobj.optString("send_date")); //发送日期
        message.setTitle(jobj.optString("title")); //标题
        message.setContent(jobj.optString("content")); //内容
        // isread defaults to "0" when Utils.stringIsNull judges it empty, so the stored flag is
        // never blank.
        message.setIsRead(Utils.stringIsNull(jobj.optString("isread")) ? "0" : jobj.optString("isread")); //是否已阅读
        return message;
    }

    /**
     * 当服务器返回值为空时，转成0
     *
     * @param obj
     * @param attr
     * @return
     */
    public static long converNull(JSONObject obj, String attr) {
        // optString gives "" for a missing key, and only when Utils.stringIsNull rejects the text
        // is optLong used. Example: "reply_num":"12" → 12, "reply_num":"" → 0, key missing → 0.
        // optLong itself also yields 0 for text it cannot read as a number.
        long res = 0;
        String str = obj.optString(attr);
        if (!Utils.stringIsNull(str)) {
            res = obj.optLong(attr);
        }
        return res;
    }

    /**
     * 获取我的应用
     *
     * @return
     */
    public static List<MyApp> converMyApps(JSONArray obj) {
        // Converts every element in order; optJSONObject gives null for a non-object element and
        // converMyApp calls optString on it, so the array must hold objects only.
        List<MyApp> myApps = new ArrayList<MyApp>();
        for (int i = 0; i < obj.length(); i++) {
            myApps.add(converMyApp(obj.optJSONObject(i)));
        }
        return myApps;
    }

    public static MyApp converMyApp(JSONObject obj) {
        MyApp myApp = new MyApp();
        myApp.setAppId(obj.optString("appid")); //APPid
        myApp.setAppName(obj.optString("appname")); //APP名称
        myApp.setAppDesc(obj.optString("appdesc")); //APP描述
        myApp.setLogo(obj.optString("logo")); //LOGO
        myApp.setVersion(obj.optString("version")); //版本号
        myApp.setIsbind(obj.optString("isbind")); //0未绑定1绑定
        myApp.setJid(obj.optString("jid"));
        return myApp;
    }

    /**
     * 格式化日期
     *
     * @param date
     * @return
     */
    public static String formatDate(String date) {
        // Converts the text with Utils.formatDate using the yyyy-MM-dd HH:mm:ss pattern and passes
        // the result on to another formatDate overload for display.
        return formatDate(Utils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 讲时间换成可读时间格式
     *
     * @param formatDate
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String formatDate(Date formatDate) {
    	// Picks one of four shapes by age: seconds under 60,000 ms, minutes under 3,600,000 ms,
    	// otherwise a "today" label or a month/day label. The age is the device clock minus the
    	// offset from SnsLoadDataManager.getDiffTime() minus the post time.
    	long Minutes=60*1000;
        StringBuffer res = new StringBuffer();
        try {
            DecimalFormat dcf = new DecimalFormat("00");
            long formatLong = formatDate.getTime();
            Calendar calendar= Calendar.getInstance();
            Date currentDate=calendar.getTime();
            long currentLong=System.currentTimeMillis();
            // Example: now 10:00:45, offset 0, post at 10:00:00 → difference 45,000 ms → "45秒钟前".
            long difference=currentLong-SnsLoadDataManager.getInstance().getDiffTime()-formatLong;
            
            //相差时间小于一分钟            
            if(difference < Minutes){
            	long r=difference/1000;            
                // A zero or negative difference, such as a post stamped slightly ahead of the
                // adjusted clock, still reads "1秒钟前" rather than 0 or a negative count.
                if(r<=0){
                	res.append("1").append("秒钟前");
                }else{
                	res.append(r).append("秒钟前");
                }
            }else if (difference >= Minutes&&difference < 60*Minutes) {
            	// Integer division floors the minutes: 150,000 ms → "2分钟前", 3,599,999 ms →
            	// "59分钟前".
            	long r=difference/Minutes;
                res.append(r).append("分钟前");
            } else {
                // 今天
                if (formatDate.getYear() == currentDate.getYear() && (formatDate.getMonth()+1) == (currentDate.getMonth()+1) && formatDate.getDate() == currentDate.getDate()) {
                    res.append("今天 ").append(formatDate.getHours()).append(":").append(dcf.format(formatDate.getMinutes()));
                } else {
                    // Other years prepend the four-digit year from a Calendar, because
                    // Date.getYear() counts from 1900; same-year dates show only month and day,
                    // both unpadded, followed by the time.
                    if (formatDate.getYear() != currentDate.getYear()) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(formatDate);
                    	res.append(cal.get(Calendar.YEAR)).append("年");	
                        res.append(formatDate.getMonth()+1).append("月").append(formatDate.getDate()).append("日").append(" ");
                        res.append(formatDate.getHours()).append(":").append(dcf.format(formatDate.getMinutes()));
                    }else{
                    	res.append(formatDate.getMonth()+1).append("月").append(formatDate.getDate()).append("日").append(" ");
                        res.append(formatDate.getHours()).append(":").append(dcf.format(formatDate.getMinutes()));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null date failing at getTime(), is printed and whatever
            // text was built so far is returned, which for a null date is the empty string.
            e.printStackTrace();
        }
        return res.toString();
    }

    /**
     * 时间显示刷新
     *
     * @param timeMillis
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String formatDate(long timeMillis) {
        // Calendar labels only: no relative seconds or minutes and no server offset. Today and
        // yesterday keep the time, while older dates drop it.
        StringBuffer res = new StringBuffer();
        try {
            DecimalFormat dcf = new DecimalFormat("00");
            Date formatDate = new Date(timeMillis);
            Calendar calendar= Calendar.getInstance(TimeZone.getDefault());
            Date currentDate=calendar.getTime();
            
            Calendar yesterCalendar= Calendar.getInstance(TimeZone.getDefault());
            // Yesterday comes from Calendar.add(DATE, -1), which rolls back across month and year
            // ends, so the first of a month maps to the last day of the previous month.
            yesterCalendar.add(Calendar.DATE, -1);
            Date yesterDate=yesterCalendar.getTime();
            
            if (formatDate.getYear() == currentDate.getYear() && (formatDate.getMonth()+1) == (currentDate.getMonth()+1) && formatDate.getDate() == currentDate.getDate()) {
                res.append("今天 ").append(formatDate.getHours()).append(":").append(dcf.format(formatDate.getMinutes()));
            } else if(formatDate.getYear() == yesterDate.getYear() && (formatDate.getMonth()+1) == (yesterDate.getMonth()+1) && formatDate.getDate() == yesterDate.getDate()){
            	 // Unlike the today label there is no space after 昨天, so 8:30 yesterday prints as
            	 // "昨天8:30".
            	 res.append("昨天").append(formatDate.getHours()).append(":").append(dcf.format(formatDate.getMinutes()));
            } else {
                // Older dates end with a trailing space and no time: same year gives "M月D日 ",
                // another year puts the year in front.
                if (formatDate.getYear() != currentDate.getYear()) {
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                    cal.setTime(formatDate);
                    res.append(cal.get(Calendar.YEAR)).append("年");
                    res.append(formatDate.getMonth()+1).append("月").append(formatDate.getDate()).append("日").append(" ");

                } else {
                    res.append(formatDate.getMonth()+1).append("月").append(formatDate.getDate()).append("日").append(" ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    /**
     * 将动态类型转换成INT型
     *
     * @param type
     * @return
     */
    public static int getConversationType(String type) {
        // An empty type maps to CONVERSATION; otherwise Integer.valueOf parses the text, so "02" →
        // 2 (ACTIVE) and "05" → 5 (COPY_CONVERSATION). Non-numeric text throws
        // NumberFormatException to the caller.
        return Utils.stringIsNull(type) ? CONVERSATION : Integer.valueOf(type);
    }

    /**
     * 返回百分比
     *
     * @return
     */
    public static String votePercentage(long allNum, long num) {
        // Returns num as a percentage of allNum with two decimals. Example: allNum 8, num 3 → 3 /
        // 8.0 × 100 = 37.5 → "37.50". The both-zero case is handled apart so an empty vote shows
        // "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        double res = 0;
        if (allNum == 0 && num == 0) {
            res = 0;
        } else {
            res = (num / (allNum * 1.0)) * 100;
        }
        return df.format(res);
    }

    /**
     * 显示参与活动的用户
     *
     * @param view
     * @param together
     */
    public static void setTogetherStaff(TextView view, Together together) {
        // Appends a space after each name, so two participants give "A B " with a trailing space;
        // an empty list sets empty text.
        StringBuffer togetherStaff = new StringBuffer();
        for (TogetherStaff to : together.getTogetherStaffs()) {
            togetherStaff.append(to.getStaffName()).append(" ");
        }
        view.setText(togetherStaff.toString());
    }

    /**
     * 显示具有英文链接的文字
     *
     * @param view
     * @param content
     */
    public static void setContent(TextView view, String content,
            boolean isOncilick) {
        // Both overloads pass false as the third EmotesUtils argument and forward the click flag
        // unchanged; only the view type differs.
        EmotesUtils.setHtmlString(view, content,false,isOncilick);
    }
    public static void setContent(UCollapsibleTextView view, String content,
                                  boolean isOncilick) {
        EmotesUtils.setHtmlString(view, content,false,isOncilick);
    }

    /**
     * 显示附件
     *
     * @param view
     * @param attachs
     */
    public static void setAttach(final Context context, final List<Attach> attachs, final FlowLayout view) {
        // An empty list hides the container. Otherwise it is shown and cleared before rebuilding,
        // so a repeat call replaces the earlier attachment views instead of adding to them.
        if (attachs.size() > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view.setVisibility(View.VISIBLE);
            view.removeAllViews();
            View v;

            for (Attach attach : attachs) {
                String fileId = attach.getAttachId();
                String fileExt = attach.getFileExt();
                // MimeType type 1 gets the image layout with a placeholder. Every other extension
                // is matched against the MimeType patterns in the order below, the first match
                // picks the icon, and otherfileicon is the fallback.
                int mimeType = MimeType.getMimeType(fileExt);
                if (mimeType == 1) {
                    v = layoutInflater.inflate(R.layout.sns_attach_img, null);
                    ImageView image = (ImageView) v.findViewById(R.id.attach_img);
                    image.setImageResource(R.drawable.default100);
                    //点击动作
                    v.setTag(fileId);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebuilds a list of only the image attachments and finds the tapped
                            // one's 1-based position among them. Example: [pdf, img A, img B], tap
                            // B → infos [A, B], pageIndex 2. If no id matches, the viewer opens at
                            // page 1.
                            int pageIndex = 1;
                            String id = (String) v.getTag();
                            ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
                            for (int i = 0; i < attachs.size(); i++) {
                                String fileId = attachs.get(i).getAttachId();
                                String fileExt = attachs.get(i).getFileExt();
                                int mime = MimeType.getMimeType(fileExt);
                                if (mime == 1) {
                                    ImageInfo info = new ImageInfo();
                                    info.setId(fileId);
                                    info.setUri(UILHelper.getURL(2, fileId));
                                    infos.add(info);
                                    if (fileId.equals(id)) {
                                        pageIndex = infos.size();
                                    }
                                }
                            }
                            Intent intent = new Intent(context, ActCheckImage.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putParcelableArrayListExtra("image_check", infos);
                            intent.putExtra("image_page", pageIndex);
                            context.startActivity(intent);
                        }
                    });

                    //检查图片完整性
                    File file = UILHelper.getFile(2, fileId);
                    Bitmap bm = Utils.loadImage(file.getAbsolutePath(), (int) Utils.dipToPx(context, 80), (int) Utils.dipToPx(context, 80));
                    if (bm == null) {
                        file.delete();
                    } else {
                        bm.recycle();
                    }
                    UILHelper.displayImageOriginal(fileId, image, R.drawable.default100, false);
                    view.addView(v);
                } else if (mimeType != 1 && fileExt.matches(MimeType.regDoc)) {
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.doc, attach);
                } else if (mimeType != 1 && fileExt.matches(MimeType.regPdf)) {
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.pdf, attach);
                } else if (mimeType != 1 && fileExt.matches(MimeType.regPpt)) {
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.ppt, attach);
                } else if (mimeType != 1 && fileExt.matches(MimeType.regXls)) {
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.xls, attach);
                } else if (mimeType != 1 && fileExt.matches(MimeType.regZip)) {
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.zip, attach);
                } else if (mimeType != 1 && fileExt.matches(MimeType.regMedia)) {
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.media, attach);
                } else {
                    // Extensions matching none of the patterns still get a row with the generic
                    // icon, so every attachment in the list produces a view.
                    v = layoutInflater.inflate(R.layout.sns_attach_other, null);
                    setAttachOther(context, view, v, R.drawable.otherfileicon, attach);
                }
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }


    public static void setAttachImageView(final Context context, ImageView view, String filePath, String fileExt) {
        // Works on a local file: images are decoded from filePath at 78dp and shown directly, and
        // other types get an icon chosen by the same pattern order as setAttach. fileExt must be
        // non-null because matches() is called on it.
        if (MimeType.getMimeType(fileExt) == 1) {
            Bitmap bit = Utils.loadImage(filePath, (int) Utils.dipToPx(context, 78), (int) Utils.dipToPx(context, 78));
            view.setImageBitmap(bit);
        } else if (fileExt.matches(MimeType.regDoc)) {
            view.setImageResource(R.drawable.doc);
        } else if (fileExt.matches(MimeType.regPdf)) {
            view.setImageResource(R.drawable.pdf);
        } else if (fileExt.matches(MimeType.regPpt)) {
            view.setImageResource(R.drawable.ppt);
        } else if (fileExt.matches(MimeType.regXls)) {
            view.setImageResource(R.drawable.xls);
        } else if (fileExt.matches(MimeType.regZip)) {
            view.setImageResource(R.drawable.zip);
        } else if (fileExt.matches(MimeType.regMedia)) {
            view.setImageResource(R.drawable.media);
        }else{
            view.setImageResource(R.drawable.otherfileicon);
        }
    }

    /**
     * 显示附件按钮操作
     *
     * @param view
     * @param v
     * @param res
     * @param attach
     */
    public static void setAttachOther(ViewGroup view, View v, int res, Attach attach, final CommonEventListener fileSnsPushClick) {
        // Shows the icon and "name.ext", adds v to the container and stores the Attach in its tag.
        // A tap hands that Attach to fileSnsPushClick instead of starting a download here.
        ImageView image = (ImageView) v.findViewById(R.id.attach_other);
        TextView text = (TextView) v.findViewById(R.id.attach_name);

        image.setImageResource(res);
        text.setText(attach.getFileName() + "." + attach.getFileExt());
        view.addView(v);
        v.setTag(attach);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileSnsPushClick.onEvent(v.getTag());
            }
        });
    }

    /**
     * Same row setup as the listener overload, but a tap starts ActFileTransfer itself with
     * TransferType 6 (the OUTPUTPLACE value) and the Attach as an extra.
     */
    public static void setAttachOther(final Context context, ViewGroup view, View v, int res, final Attach attach) {
        ImageView image = (ImageView) v.findViewById(R.id.attach_other);
        TextView text = (TextView) v.findViewById(R.id.attach_name);

        image.setImageResource(res);
        text.setText(attach.getFileName() + "." + attach.getFileExt());
        view.addView(v);
        v.setTag(attach);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attach attach = (Attach) v.getTag();
                // On Wi-Fi, as judged by Utils.isWifi, the transfer starts immediately; on any
                // other connection the user must confirm the download in a dialog first.
                if (Utils.isWifi(context)) {
                    Intent intent = new Intent(context, ActFileTransfer.class);
                    intent.putExtra("TransferType", 6);
                    intent.putExtra("Attach", attach);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failed launch shows a toast instead of letting the exception escape the
                    // click handler.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        FaFaCoreService.displayToast("请安装文件选择器");
                    }
                } else {
                    // AlertDialog needs a context that can show windows, such as an Activity; the
                    // Cancel button only dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("您当前正在使用3G网络，下载文件可能会产生流量费用。您是否确定下载？");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, ActFileTransfer.class);
                            intent.putExtra("TransferType", 6);
                            intent.putExtra("Attach", attach);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                FaFaCoreService.displayToast("请安装文件选择器");
                            }
                            // Dismisses after the launch attempt, whether it succeeded or not.
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }


    /**
     * 刷新评论数
     *
     * @param conversation
     * @param replyCount
     */
    public static void refreshReplyNum(Conversation conversation, int replyCount) {
        // Adds the delta to the cached count, so a negative value subtracts, e.g. 4 + (-1) → 3.
        // Only the in-memory object changes.
        long count = conversation.getReplyNum() + replyCount;
        conversation.setReplyNum(count);
    }

    /**
     * 刷新转发数
     */
    public static void refreshCopyNum(Conversation conversation, int copyCount) {
        // Same delta rule as refreshReplyNum, applied to the copy count.
        long count = conversation.getCopyNum() + copyCount;
        conversation.setCopyNum(count);
    }

    /**
     * 刷新收藏数
     */
    public static void refreshAttenNum(Conversation conversation, int attenCount) {
        // Also marks the post as collected with "1"; removeAttenNum is the counterpart that sets
        // "0".
        long count = conversation.getAttenNum() + attenCount;
        conversation.setAttenNum(count);
        conversation.setIscollect("1");
    }

    /**
     * 喜欢 刷新喜欢数
     */
    public static void refreshLikeNum(Conversation conversation, int likeCount) {
        // Appends a Like for the logged-in user to the list the conversation already holds and
        // raises the count by likeCount. The new Like has only its account and nickname set.
        long count = conversation.getLikeNum() + likeCount;
        Like like = new Like();
        ArrayList<Like> likes = conversation.getLikes();
        like.setLikeStaff(StaffFullManager.getInstance(FaFa.getApp()).getLoginAccount());
        like.setLikeStaffNickname(StaffFullManager.getInstance(FaFa.getApp()).getCurrentStaffFull().getNickName());
        likes.add(like);
        conversation.setLikeNum(count);
        conversation.setLikes(likes);
    }

    /**
     * 刷新收藏数
     */
    public static void removeAttenNum(Conversation conversation, int attenCount) {
        // Uses the same addition as refreshAttenNum, so callers pass a negative attenCount to
        // lower the count, e.g. 5 + (-1) → 4. The collected flag is reset to "0".
        long count = conversation.getAttenNum() + attenCount;
        conversation.setAttenNum(count);
        conversation.setIscollect("0");
    }

    /**
     * 取消喜欢 刷新喜欢数
     */
    public static void removeLikeNum(Conversation conversation, int likeCount) {
        long count = conversation.getLikeNum() + likeCount;
        Like like = null;
        ArrayList<Like> likes = conversation.getLikes();
        // Scans the whole list and keeps the last Like whose account equals the logged-in one. If
        // none matches, like stays null and ArrayList.remove(null) leaves the list as is, while
        // the count is still adjusted.
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getLikeStaff().equals(StaffFullManager.getInstance(FaFa.getApp()).getLoginAccount())) {
                like = likes.get(i);
            }
        }
        likes.remove(like);
        conversation.setLikeNum(count);
        conversation.setLikes(likes);
    }

    /**
     * 活动参与
     *
     * @param conversation
     */
    public static void addTogetherStaff(Conversation conversation) {
        // Requires a Together on the conversation, i.e. an activity post; appends the logged-in
        // user with only id and name set.
        TogetherStaff tf = new TogetherStaff();
        tf.setStaffId(StaffFullManager.getInstance(FaFa.getApp()).getLoginAccount());
        tf.setStaffName(StaffFullManager.getInstance(FaFa.getApp()).getCurrentStaffFull().getNickName());
        conversation.getTogether().addTogetherStaff(tf);
    }

    /**
     * 退出活动
     */
    public static void removeTogetherStaff(Conversation conversation) {
        // Removal is by login account through Together.removeTogetherStaff; the conversation must
        // hold a Together.
        String id = StaffFullManager.getInstance(FaFa.getApp()).getLoginAccount();
        conversation.getTogether().removeTogetherStaff(id);
    }
    
    /**
     * 刷新原动态zf
     */
    public static void refreshCopyCopyNum(Conversation conversation, int copyCount) {
        // Updates the copy count on the embedded original, so the conversation must hold a
        // ConversationCopy (type "05").
        long count = conversation.getConvCopy().getCopyNum() + copyCount;
        conversation.getConvCopy().setCopyNum(count);
    }

    /**
     * 刷新群内动新动态数
     */
    public static void refreshCircleConvNum() {
        // Bumps the new-post count of the current group when SnsManager has one, otherwise of the
        // current circle, which must then be non-null.
        SnsManager sm = SnsManager.getInstance(FaFa.getApp());
        if (sm.getGroup() == null) {
            sm.getCircle().setNewConvNum(sm.getCircle().getNewConvNum() + 1);
        } else {
            sm.getGroup().setNewConvNum(sm.getGroup().getNewConvNum() + 1);
        }
    }

    
    /**
     * 查找所有的父分组
     * @param allType
     * @return
     */
	public static List<CircleType> findAllParent(List<CircleType> allType) {
		// A type counts as top-level when its id equals its own parentId. Ids are compared with
		// equals, so getId() must be non-null.
		List<CircleType> parents = new ArrayList<CircleType>();
		for (CircleType circleType : allType) {
			if (circleType.getId().equals(circleType.getParentId())) {
				parents.add(circleType);
			}
		}
		return parents;
	}
	
	/**
	 * 查找所有的子分组
	 * @param allType
	 * @return
	 */
	public static List<CircleType> findAllChild(List<CircleType> allType) {
		// Exact complement of findAllParent: every type whose id differs from its parentId.
		List<CircleType> childrens = new ArrayList<CircleType>();
		for (CircleType circleType : allType) {
			if (!circleType.getId().equals(circleType.getParentId())) {
				childrens.add(circleType);
			}
		}
		return childrens;
	}
	
	/**
	 * 查找某个父分组下面的子分组
	 * @param parent
	 * @param childrens
	 * @return
	 */
	public static List<CircleType> findChild(CircleType parent, List<CircleType> childrens) {
		// Matches children by parentId. Pass the output of findAllChild, not the full list,
		// because a top-level type has parentId equal to its own id and would otherwise be listed
		// as its own child.
		List<CircleType> list = new ArrayList<CircleType>();
		for (CircleType child : childrens) {
			if (parent.getId().equals(child.getParentId())) {
				list.add(child);
			}
		}
		return list;
	}
}
