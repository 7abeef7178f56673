package com.selvevan.grizzly.entity.instagram;

/**
 * Answer of Instagram's users/self (InstagramApi.getInstagramProfile, which nothing calls yet);
 * no field is read.
 */
public class InstagramProfileEntity {
}
