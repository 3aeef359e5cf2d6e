// Stand-in for the school's server: one area of paths (account, message, ...), registering its handlers.
package com.dalnevia.teacher.server;

interface Area {
    void register(Routes routes);
}
