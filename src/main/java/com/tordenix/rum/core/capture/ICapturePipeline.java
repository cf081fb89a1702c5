package com.tordenix.rum.core.capture;

/** Where a capture service's records of type T go. */
public interface ICapturePipeline<T> {
}
