package com.selvevan.grizzly.entity;

/**
 * One entry of the tutorials response's "videos" list (nothing reads its fields).
 */
public class TutorialEntity {
}
