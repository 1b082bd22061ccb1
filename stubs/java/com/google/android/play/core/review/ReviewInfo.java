// Stand-in for Play's in-app review ReviewInfo: the handle of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
