package app.model;

public class ChatMessage {}
