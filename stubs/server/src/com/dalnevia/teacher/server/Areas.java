// Stand-in for the school's server: the one place where each area's handlers are registered.
package com.dalnevia.teacher.server;

final class Areas {
    /** One class an area; add yours here. */
    static final Area[] ALL = {
            new AccountArea(),
            new AdminArea(),
            new AttendanceArea(),
            new MessageArea(),
            new TeacherArea(),
            new DayLifeArea(),
            new CircleArea(),
            new StudentArea(),
    };

    private Areas() {
    }
}
