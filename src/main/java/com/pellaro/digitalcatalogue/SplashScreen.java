package com.pellaro.digitalcatalogue;

public class SplashScreen extends PlainScreen {
}
