#include <jni.h>
#include <opencv2/imgcodecs.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/objdetect.hpp>

static std::string str(JNIEnv *env, jstring s) {
	const char *c = env->GetStringUTFChars(s, 0);
	std::string r(c);
	env->ReleaseStringUTFChars(s, c);
	return r;
}

// Outlines each face in image in green, writes it to processed, and returns 0 when a face was found.
extern "C" JNIEXPORT jint JNICALL Java_io_fentarix_pakistanselfie_CameraClass_findface(
		JNIEnv *env, jobject, jstring image, jstring processed, jstring cascade) {
	cv::Mat img = cv::imread(str(env, image));
	cv::CascadeClassifier classifier;
	if (img.empty() || !classifier.load(str(env, cascade)))
		return -1;
	cv::Mat grey;
	cv::cvtColor(img, grey, cv::COLOR_BGR2GRAY);
	cv::equalizeHist(grey, grey);
	std::vector<cv::Rect> faces;
	classifier.detectMultiScale(grey, faces);
	for (const cv::Rect &face : faces)
		cv::rectangle(img, face, cv::Scalar(0, 255, 0), 3);
	cv::imwrite(str(env, processed), img);
	return faces.empty() ? 1 : 0;
}
