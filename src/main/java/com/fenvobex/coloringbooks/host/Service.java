package com.fenvobex.coloringbooks.host;

import c.ac;
import c.ae;
import c.x;

import com.fenvobex.coloringbooks.model2.CategoryResponse;
import com.fenvobex.coloringbooks.model2.CommentResponse;
import com.fenvobex.coloringbooks.model2.ColoringItemResponse;
import com.fenvobex.coloringbooks.model2.PictureResponse;
import com.fenvobex.coloringbooks.model2.UserStatsResponse;
import com.fenvobex.coloringbooks.model2.StringListResponse;
import com.fenvobex.coloringbooks.model2.UserProfile;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints with paths relative to the base URL. Each Call can be executed only once.
 */
public interface Service {
	@GET("getTopImage")
	Call<PictureResponse> getTopImage();

	@GET("search")
	Call<PictureResponse> searchImage(@Query("search") String search);

	@GET("getTopImageWeek")
	Call<PictureResponse> getTopImageWeek();

	@GET("getTopImageMonth")
	Call<PictureResponse> getTopImageMonth();

	@GET("getTopImageDay")
	Call<PictureResponse> getTopImageDay();

	@GET("getImageFromCategory")
	Call<ColoringItemResponse> getImageFromCategory(
			@Query("category_id") int categoryId);

	@GET("getImageByTag")
	Call<PictureResponse> getImageByTag(@Query("tag") String tag);

	@GET("getUserFollow")
	Call<StringListResponse> getUserFollow(@Query("user_id") String userId);

	@GET("getImageFriend")
	Call<PictureResponse> getImageFriend(@Query("list_friends") String listFriends);

	/**
	 * Query values go into the URL even on POST. Retrofit leaves out a query parameter whose value
	 * is null.
	 */
	@POST("like_image")
	Call<ae> likeImage(@Query("user_id") String userId,
			@Query("image_id") Integer imageId);

	@POST("post_comment")
	Call<ae> postComment(@Query("username") String username,
			@Query("user_id") String userId, @Query("image_id") Integer imageId,
			@Query("comment") String comment);

	/**
	 * image_id is a String here but an Integer in likeImage and deleteImageLikeOwner.
	 */
	@POST("deleteImageUpload")
	Call<ae> deleteImageUpload(@Query("image_id") String imageId);

	@POST("deleteImageLikeOwner")
	Call<ae> deleteImageLikeOwner(@Query("image_id") Integer imageId);

	@POST("updateUserInfo")
	Call<ae> updateUserInfo(@Query("user_id") String userId,
			@Query("username") String username, @Query("link_profile") String linkProfile,
			@Query("facebook_id") String facebookId);

	@Multipart
	@POST("upload_image_s3")
	Call<ae> postImageS3(@Part x.b_2 imagePart,
			@Part("user_id") ac userId, @Part("username") ac username);

	@Multipart
	@POST("update_profile")
	Call<ae> updateProfile(@Part x.b_2 imagePart,
			@Part("user_id") ac userId);

	/**
	 * Same path as postImageS3, with an extra tag part.
	 */
	@Multipart
	@POST("upload_image_s3")
	Call<ae> postImageS4(
			@Part x.b_2 imagePart,
			@Part("user_id") ac userId,
			@Part("username") ac username,
			@Part("tag") ac tag);

	@POST("follow_user")
	Call<ae> followUser(@Query("user_follow_id") String userFollowId,
			@Query("user_followed_id") String userFollowedId);

	@GET("getImageLikeOwner")
	Call<PictureResponse> getImageLikeOwner();

	@GET("getCommentByImage")
	Call<CommentResponse> getCommentByImage(@Query("image_id") String imageId);

	@GET("getImageUserLike")
	Call<UserProfile> getImageUserLike(@Query("user_id") String userId);

	@GET("getImageUserUpload")
	Call<UserProfile> getUserImage(@Query("user_id") String userId);

	@GET("getImagesFollow")
	Call<PictureResponse> getImagesFollow(@Query("user_id") String userId);

	@POST("saveDeviceToken")
	Call<ae> saveDeviceToken(
			@Query("device_token") String deviceToken,
			@Query("server_key") String serverKey,
			@Query("user_id") String userId);

	@GET("getTopUser")
	Call<UserStatsResponse> getTopUser();

	@GET("getCategories")
	Call<CategoryResponse> getCategories();

	/**
	 * The method name differs from the path it calls.
	 */
	@GET("getImageNewServer")
	Call<PictureResponse> getAllImage();
}
