/*
 * Formats one recipient for the header list as the baby's real name followed by the nickname in
 * parentheses, for example A(a). It is used as the transform in joinToString.
 */
package com.dalnevia.teacher.message.chat.group;

import com.dalnevia.teacher.model.mine.AddressBook;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RecipientNameFormatter implements Function1<AddressBook, String> {
    public static final RecipientNameFormatter INSTANCE = new RecipientNameFormatter();

    @Override
    @NotNull
    public final String invoke(@NotNull AddressBook it) {
        return it.getBabyRealName() + "(" + it.getNickName() + ")";
    }
}
