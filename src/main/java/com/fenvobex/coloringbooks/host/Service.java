/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method returns a Call that, when
 * executed or enqueued, requests the annotated path relative to the Retrofit instance's base URL
 * and converts the reply into the named response type, or hands back the raw ResponseBody.
 * Arguments marked @Query go into the URL query string, even on POST methods, so those requests
 * carry no form body, and Retrofit leaves out a parameter whose value is null. Multipart methods
 * send the image as an unnamed part carrying its own headers, with the other fields as named
 * parts.
 */
package com.fenvobex.coloringbooks.host;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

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
	 * The id is boxed, so a null imageId drops image_id from the request rather than failing
	 * before sending.
	 */
	@POST("like_image")
	Call<ResponseBody> likeImage(@Query("user_id") String userId,
			@Query("image_id") Integer imageId);

	@POST("post_comment")
	Call<ResponseBody> postComment(@Query("username") String username,
			@Query("user_id") String userId, @Query("image_id") Integer imageId,
			@Query("comment") String comment);

	@POST("deleteImageUpload")
	Call<ResponseBody> deleteImageUpload(@Query("image_id") String imageId);

	@POST("deleteImageLikeOwner")
	Call<ResponseBody> deleteImageLikeOwner(@Query("image_id") Integer imageId);

	@POST("updateUserInfo")
	Call<ResponseBody> updateUserInfo(@Query("user_id") String userId,
			@Query("username") String username, @Query("link_profile") String linkProfile,
			@Query("facebook_id") String facebookId);

	@Multipart
	@POST("upload_image_s3")
	Call<ResponseBody> postImageS3(@Part MultipartBody.Part imagePart,
			@Part("user_id") RequestBody userId, @Part("username") RequestBody username);

	@Multipart
	@POST("update_profile")
	Call<ResponseBody> updateProfile(@Part MultipartBody.Part imagePart,
			@Part("user_id") RequestBody userId);

	/**
	 * Posts to the same path as postImageS3 and adds a tag part.
	 */
	@Multipart
	@POST("upload_image_s3")
	Call<ResponseBody> postImageS3WithTag(
			@Part MultipartBody.Part imagePart,
			@Part("user_id") RequestBody userId,
			@Part("username") RequestBody username,
			@Part("tag") RequestBody tag);

	@POST("follow_user")
	Call<ResponseBody> followUser(@Query("user_follow_id") String userFollowId,
			@Query("user_followed_id") String userFollowedId);

	@GET("getImageLikeOwner")
	Call<PictureResponse> getImageLikeOwner();

	@GET("getCommentByImage")
	Call<CommentResponse> getCommentByImage(@Query("image_id") String imageId);

	@GET("getImageUserLike")
	Call<UserProfile> getImageUserLike(@Query("user_id") String userId);

	/**
	 * The method name differs from the path: this requests getImageUserUpload.
	 */
	@GET("getImageUserUpload")
	Call<UserProfile> getUserImage(@Query("user_id") String userId);

	@GET("getImagesFollow")
	Call<PictureResponse> getImagesFollow(@Query("user_id") String userId);

	/**
	 * All three values, server_key included, travel in the URL query string.
	 */
	@POST("saveDeviceToken")
	Call<ResponseBody> saveDeviceToken(
			@Query("device_token") String deviceToken,
			@Query("server_key") String serverKey,
			@Query("user_id") String userId);

	@GET("getTopUser")
	Call<UserStatsResponse> getTopUser();

	@GET("getCategories")
	Call<CategoryResponse> getCategories();

	/**
	 * Requests getImageNewServer despite the method's name.
	 */
	@GET("getImageNewServer")
	Call<PictureResponse> getAllImage();
}
