/*
 * Holds the signed-in teacher's profile, school and campus, role, password state and session
 * token. The nullable strings stay null until a response fills them.
 */
package com.dalnevia.teacher.model.mine

/**
 * 登录的教师：登录与用户信息接口返回，AccountManager 保存
 */
class Account {
    var teacherId: Long = 0
    var mobile: String? = null
    var realName: String? = null
    var nickName: String? = null
    var headUrl: String? = null
    /** 1、2 为园长/管理员，其他为普通教师 */
    var teacherRole: Int = 0
    /** 角色 id，逗号分隔 */
    var roleIds: String? = null
    var insId: Long = 0
    var insName: String? = null
    var campusId: Long = 0
    var campusName: String? = null
    /** 请假、加班的审批人 */
    var auditTeacherName: String? = null
    /** 0：仍是初始密码，登录后需先设置密码 */
    var pwdState: Int = 0
    var token: String? = null
}
