/*
 * Declares no members, so any class can implement it as a marker.
 */
package com.dalnevia.teacher.lib.mvp

interface IPresenter
