/*
 * Models class-circle feed posts and the campus-to-class tree used to pick classes. Most post
 * fields are nullable, while praiseCount defaults to 0.
 */
package com.dalnevia.teacher.model.mine

/** 班级圈的一条动态：dynamicType 1 图片，2 视频；isOneself 为自己发的 */
class DynamicCircleListBean {
    var id: Int = 0
    var headUrl: String? = null
    var nickName: String? = null
    var realName: String? = null
    var createTime: String? = null
    var content: String? = null
    var dynamicType: Int? = null
    var dynamicUrl: List<String>? = null
    var videoCover: String? = null
    var isPraise: Boolean? = null
    var praiseCount: Int = 0
    var isOneself: Boolean? = null
}

/** 一个校区和它的班级 */
class DynamicSelectClazzTreeListBean {
    var campusName: String? = null
    var clazzList: List<Clazz>? = null

    /**
     * Referenced as DynamicSelectClazzTreeListBean.Clazz; it differs from the message model's
     * Clazz by having a nullable name.
     */
    class Clazz {
        var clazzId: Int = 0
        var clazzName: String? = null
    }
}
