// Stand-in for the VK SDK's error type.
package com.vk.sdk.api;

public class VKError {
}
